/*
 * Stand-in for Facebook SDK 3.x's Response: the answer to a Graph API Request, as the raw JSON text
 * and as a graph object (null when the request failed).
 */
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.JsonGraphObject;

import org.json.JSONObject;

public class Response {

    private final String rawResponse;
    private final JSONObject graphObject;

    Response(String rawResponse, JSONObject graphObject) {
        this.rawResponse = rawResponse;
        this.graphObject = graphObject;
    }

    /** The JSON text of the answer; for a failed request, the error object. */
    public final String getRawResponse() {
        return rawResponse;
    }

    /** The answer as a graph object of the given type, or null when the request failed. */
    public final <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass) {
        if (graphObject == null) {
            return null;
        }
        // The SDK proxies any GraphObject interface; here the cast fails unless JsonGraphObject
        // implements it.
        return graphObjectClass.cast(new JsonGraphObject(graphObject));
    }
}
