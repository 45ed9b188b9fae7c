/*
 * Stand-in for Facebook SDK 3.x's HttpMethod: the method of a Graph API Request. The stand-in
 * answers reads only.
 */
package com.facebook;

public enum HttpMethod {

    /**
     * Only GET exists here, unlike the SDK's HttpMethod, which also has POST and DELETE.
     */
    GET
}
