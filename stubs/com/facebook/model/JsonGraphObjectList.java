/*
 * Part of the Facebook SDK 3.x stand-in (no SDK class of its own): the GraphObjectList of the
 * stand-in's JsonGraphObject items, seen as graph objects of one type.
 */
package com.facebook.model;

import java.util.AbstractList;
import java.util.List;

class JsonGraphObjectList<T extends GraphObject> extends AbstractList<T>
        implements GraphObjectList<T> {

    private final List<JsonGraphObject> items;
    private final Class<T> type;

    JsonGraphObjectList(List<JsonGraphObject> items, Class<T> type) {
        this.items = items;
        this.type = type;
    }

    @Override
    public T get(int location) {
        // Throws ClassCastException for a type JsonGraphObject does not implement; the SDK's lists
        // wrap items as any GraphObject interface.
        return type.cast(items.get(location));
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass) {
        return new JsonGraphObjectList<>(items, graphObjectClass);
    }
}
