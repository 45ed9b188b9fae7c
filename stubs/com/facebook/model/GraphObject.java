/*
 * Stand-in for Facebook SDK 3.x's GraphObject: an object of the Graph API's answer, read by
 * property name. The stand-in's graph objects are JsonGraphObject, backed by a JSONObject.
 */
package com.facebook.model;

/**
 * The SDK's GraphObject also has setProperty, removeProperty, asMap, getInnerJSONObject and cast.
 */
public interface GraphObject {

    /**
     * The property's value as parsed from the JSON answer (a String, a number, a Boolean, or a
     * JSONObject / JSONArray for nested values), or null when the property is absent.
     */
    Object getProperty(String propertyName);
}
