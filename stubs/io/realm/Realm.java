/*
 * Stand-in for Realm 1.x's Realm: a small working object store in memory. Objects are kept per
 * RealmConfiguration for the life of the process; writes (copies of the objects handed in, upserted
 * by their @PrimaryKey) must run inside a write transaction, and queries start from where(Class).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm {

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // A new instance on every call, usable from any thread; the real Realm hands out a
        // reference-counted instance per thread and throws when it is used from another thread.
        return new Realm(RealmStore.forConfiguration(configuration));
    }

    public void beginTransaction() {
        checkOpen();
        store.beginTransaction();
    }

    /**
     * Neither this, insertOrUpdate nor delete checks that the instance is still open, whereas the
     * real Realm throws on a closed instance.
     */
    public void commitTransaction() {
        store.commitTransaction();
    }

    /**
     * Stores a copy of each object, replacing the stored row with the same primary key.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            store.copyOrUpdate(object);
        }
    }

    /**
     * Stores a copy of the object, or updates the stored row with the same primary key, and
     * returns the stored object. Later changes to the object handed in do not reach the store.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkHasPrimaryKey(object);
        return store.copyOrUpdate(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            checkHasPrimaryKey(object);
            stored.add(store.copyOrUpdate(object));
        }
        return stored;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        store.deleteAll(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /** Closes this instance, which cannot be used afterwards; the stored objects stay. */
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static void checkHasPrimaryKey(RealmObject object) {
        if (object != null && RealmStore.primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException(
                    object.getClass().getSimpleName()
                            + " has no @PrimaryKey, so it cannot be updated.");
        }
    }
}
