/*
 * Stand-in for Facebook SDK 3.x's GraphUser: a Facebook user as the Graph API describes it (the
 * "me" answer and each entry of "me/friends").
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {

    String getId();

    String getName();

    /** The birthday as MM/dd/yyyy, or null when not given. */
    String getBirthday();

    /** The user's current city, or null when not given. */
    GraphPlace getLocation();
}
