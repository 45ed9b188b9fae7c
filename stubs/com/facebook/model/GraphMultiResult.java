/*
 * Stand-in for Facebook SDK 3.x's GraphMultiResult: a Graph API answer that lists objects under
 * "data", such as "me/friends".
 */
package com.facebook.model;

public interface GraphMultiResult extends GraphObject {

    GraphObjectList<GraphObject> getData();
}
