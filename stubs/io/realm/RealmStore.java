/*
 * Part of the Realm 1.x stand-in (no Realm counterpart): the in-memory store behind one
 * RealmConfiguration, kept for the life of the process. It holds one table of stored objects per
 * model class, and the write transaction that changes to them need.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    /** The thread inside a write transaction, or null when none is open. */
    private Thread writer;

    private RealmStore() {
    }

    static synchronized RealmStore forConfiguration(RealmConfiguration configuration) {
        String path = configuration.getPath();
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(path, store);
        }
        return store;
    }

    // ---------------------------------------------------------------------------------------------
    // Transactions: one writer at a time; another thread waits for the current one to commit.

    synchronized void beginTransaction() {
        Thread current = Thread.currentThread();
        if (writer == current) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                current.interrupt();
                throw new IllegalStateException(
                        "Interrupted while waiting for a write transaction.", e);
            }
        }
        writer = current;
    }

    /**
     * Changes take effect in place as they are made, not here: other threads see them at once and
     * nothing can undo them, unlike the real Realm, which shows writes to other threads only after
     * commit and can cancel a transaction.
     */
    synchronized void commitTransaction() {
        checkInTransaction();
        writer = null;
        notifyAll();
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Reads

    synchronized <E extends RealmObject> List<E> findAll(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : table(clazz)) {
            rows.add(clazz.cast(row));
        }
        return rows;
    }

    // ---------------------------------------------------------------------------------------------
    // Writes

    /**
     * Stores a copy of the object, or, when a stored row has the same primary key, copies the
     * object's values into that row. Returns the stored object.
     */
    synchronized <E extends RealmObject> E copyOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // The store cannot see field writes, so edits to a stored object take effect at once even
        // outside a transaction, where the real Realm throws.
        if (object.realmStore == this) {
            // Already stored here: edits made to it are already in the store.
            return object;
        }

        Class<?> clazz = object.getClass();
        List<RealmObject> table = table(clazz);
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey != null) {
            Object key = readField(primaryKey, object);
            for (RealmObject row : table) {
                Object rowKey = readField(primaryKey, row);
                if (key == null ? rowKey == null : key.equals(rowKey)) {
                    copyFields(object, row);
                    @SuppressWarnings("unchecked")
                    E stored = (E) row;
                    return stored;
                }
            }
        }

        E copy = newInstance(object);
        copyFields(object, copy);
        copy.realmStore = this;
        table.add(copy);
        return copy;
    }

    synchronized void deleteAll(Class<?> clazz) {
        checkInTransaction();
        List<RealmObject> table = table(clazz);
        for (RealmObject row : table) {
            row.realmStore = null;
        }
        table.clear();
    }

    synchronized void remove(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        object.realmStore = null;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** The field marked @PrimaryKey in the class or its model superclasses, or null. */
    static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** The stored fields of a model class: every non-static, non-transient field. */
    static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The stored field with the given name, or null. */
    static Field storedField(Class<?> clazz, String name) {
        for (Field field : storedFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + field.getName(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : storedFields(from.getClass())) {
            try {
                // Copies shallowly: a field holding another model object or a list keeps the same
                // reference, whereas the real Realm also copies linked objects into the store.
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot copy field " + field.getName(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(
                    object.getClass().getName() + " needs a constructor without arguments.", e);
        }
    }
}
