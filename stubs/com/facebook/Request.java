/*
 * Stand-in for Facebook SDK 3.x's Request: a Graph API request. No network is used: with an open
 * session, "me", "me/picture" (with redirect=false) and "me/friends" answer from the account handed
 * to FacebookAccount.setCurrent; other paths, or no open session, get an error answer.
 * executeAsync delivers the Response to the callback later on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    private final Session session;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private Bundle parameters;
    private Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    /** A request for the logged-in user's profile; the callback gets it as a GraphUser. */
    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        Callback wrapper = new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
                }
            }
        };
        return new Request(session, "me", null, HttpMethod.GET, wrapper);
    }

    public static Request newGraphPathRequest(Session session, String graphPath,
            Callback callback) {
        return new Request(session, graphPath, null, HttpMethod.GET, callback);
    }

    /** The request's parameters; never null, and changes to it reach the request. */
    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Runs the request and hands the Response to the callback later, on the main thread. */
    public final void executeAsync() {
        // This returns nothing, unlike the SDK's executeAsync, which returns the RequestAsyncTask
        // it starts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The answer is worked out on the main thread itself. The SDK runs the request on
                // a background task and only calls back on the main thread.
                Response response = execute();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private Response execute() {
        try {
            if (session == null || !session.isOpened()) {
                return error(190, "An active access token must be used to query information"
                        + " about the current user.");
            }
            FacebookAccount account = FacebookAccount.getCurrent();
            if (account == null) {
                return error(190, "Error validating access token: the user is not logged in.");
            }
            if (httpMethod != HttpMethod.GET) {
                return error(100, "Unsupported method " + httpMethod + " on " + graphPath);
            }

            String path = graphPath == null ? "" : graphPath;
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.equals("me")) {
                return answer(account.me());
            } else if (path.equals("me/picture")) {
                if (!isRedirectOff()) {
                    return error(100, "The stand-in answers me/picture only with redirect=false.");
                }
                return answer(account.picture());
            } else if (path.equals("me/friends")) {
                return answer(account.friends());
            }
            return error(2500, "Unknown path components: /" + path);
        } catch (JSONException e) {
            return new Response("{}", null);
        }
    }

    /** True when the "redirect" parameter is false (as a boolean or as text). */
    @SuppressWarnings("deprecation")
    private boolean isRedirectOff() {
        return "false".equals(String.valueOf(parameters.get("redirect")));
    }

    private Response answer(JSONObject graphObject) {
        return new Response(graphObject.toString(), graphObject);
    }

    private Response error(int code, String message) throws JSONException {
        JSONObject error = new JSONObject()
                .put("message", message)
                .put("type", "OAuthException")
                .put("code", code);
        return new Response(new JSONObject().put("error", error).toString(), null);
    }

    @Override
    public String toString() {
        return "{Request: " + httpMethod + " " + graphPath + "}";
    }

    // ---------------------------------------------------------------------------------------------

    /** Told of the Response of a request. */
    public interface Callback {

        void onCompleted(Response response);
    }

    /** Told of the GraphUser of a "me" request (null when it failed) and its Response. */
    public interface GraphUserCallback {

        void onCompleted(GraphUser user, Response response);
    }
}
