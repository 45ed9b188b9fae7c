/*
 * Stand-in for Facebook SDK 3.x's GraphPlace: a place of the Graph API, here a user's location.
 */
package com.facebook.model;

public interface GraphPlace extends GraphObject {

    String getName();
}
