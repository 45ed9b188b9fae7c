/*
 * Stand-in for Realm 1.x's RealmQuery: a query over all stored objects of one class in the Realm
 * stand-in (no conditions), with findAll, findFirst and max.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> clazz;

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /** Every stored object of the class, in the order they were stored. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store.findAll(clazz));
    }

    /** The first stored object of the class, or null when there is none. */
    public E findFirst() {
        List<E> rows = store.findAll(clazz);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The largest value of a numeric field among the stored objects: a Long for whole-number
     * fields, a Double for others. Null when no stored object has a value for it.
     */
    public Number max(String fieldName) {
        Field field = RealmStore.storedField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException(
                    "Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
        }
        Class<?> type = field.getType();
        boolean whole = type == long.class || type == Long.class
                || type == int.class || type == Integer.class
                || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class;
        boolean decimal = type == double.class || type == Double.class
                || type == float.class || type == Float.class;
        if (!whole && !decimal) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number");
        }

        Number max = null;
        for (E row : store.findAll(clazz)) {
            Number value = (Number) RealmStore.readField(field, row);
            if (value == null) {
                continue;
            }
            if (whole) {
                if (max == null || value.longValue() > max.longValue()) {
                    max = value.longValue();
                }
            } else if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value.doubleValue();
            }
        }
        return max;
    }
}
