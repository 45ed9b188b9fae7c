/*
 * Stand-in for Realm 1.x's RealmResults: the objects a query of the Realm stand-in found, as a
 * read-only list. The elements are the stored objects themselves, so changes made to them inside a
 * write transaction are kept; the list does not follow later writes.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
