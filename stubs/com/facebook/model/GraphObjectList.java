/*
 * Stand-in for Facebook SDK 3.x's GraphObjectList: a read-only list of graph objects that can be
 * viewed as a list of a more specific graph object type.
 */
package com.facebook.model;

import java.util.List;

public interface GraphObjectList<T> extends List<T> {

    <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass);
}
