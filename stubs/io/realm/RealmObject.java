/*
 * Stand-in for Realm 1.x's RealmObject: the base class of the stored model classes. An object
 * returned by a query of the Realm stand-in knows the store that holds it, so it can delete itself.
 */
package io.realm;

public abstract class RealmObject {

    /** The store holding this object, or null while the object is not stored. Never serialized. */
    transient RealmStore realmStore;

    /**
     * Removes this stored object from its Realm. Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException(
                    "This object is not stored in a Realm, or was already deleted.");
        }
        realmStore.remove(this);
    }
}
