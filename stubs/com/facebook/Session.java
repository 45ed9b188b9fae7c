/*
 * Stand-in for Facebook SDK 3.x's Session: a login to Facebook. Opening logs in with the account
 * handed to FacebookAccount.setCurrent (granting the read permissions asked for); with none it ends
 * in CLOSED_LOGIN_FAILED. No Facebook app or web page is involved. Each state change is reported,
 * later on the main thread, to the StatusCallback of every SessionTracker that tracks the session.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.SessionTracker;
import com.facebook.internal.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Session {

    private static final Object ACTIVE_SESSION_LOCK = new Object();
    private static Session sActiveSession;

    private final String applicationId;
    private SessionState state = SessionState.CREATED;
    private List<String> permissions = Collections.emptyList();
    private String accessToken;

    /** A session for the application id of the manifest's com.facebook.sdk.ApplicationId. */
    public Session(Context context) {
        // A manifest without the id leaves applicationId null here, whereas the SDK's constructor
        // rejects a null application id.
        this(Utility.getMetadataApplicationId(context));
    }

    private Session(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Session getActiveSession() {
        synchronized (ACTIVE_SESSION_LOCK) {
            return sActiveSession;
        }
    }

    public static void setActiveSession(Session session) {
        synchronized (ACTIVE_SESSION_LOCK) {
            // The previous active session is left as it was, unlike the SDK, which closes it and
            // broadcasts the change.
            sActiveSession = session;
        }
    }

    public final synchronized SessionState getState() {
        return state;
    }

    public final boolean isOpened() {
        return getState().isOpened();
    }

    public final boolean isClosed() {
        return getState().isClosed();
    }

    /** The permissions granted to this session; empty until it opens. */
    public final synchronized List<String> getPermissions() {
        return permissions;
    }

    /** The access token of the open session, or null. */
    public final synchronized String getAccessToken() {
        return accessToken;
    }

    /**
     * Logs in asking for the request's read permissions. The outcome, OPENED or
     * CLOSED_LOGIN_FAILED, is reported later on the main thread.
     */
    public final void openForRead(final OpenRequest openRequest) {
        synchronized (this) {
            // Only CREATED may open here. The SDK also opens from CREATED_TOKEN_LOADED, a state
            // this stub lacks.
            if (state != SessionState.CREATED) {
                throw new UnsupportedOperationException(
                        "Session: an attempt was made to open a session that is not new ("
                                + state + ").");
            }
        }
        changeState(SessionState.OPENING, null);
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (Session.this) {
                    if (state != SessionState.OPENING) {
                        // Closed while the login was on its way.
                        return;
                    }
                }
                if (FacebookAccount.getCurrent() == null) {
                    changeState(SessionState.CLOSED_LOGIN_FAILED,
                            new Exception("Log in failed: no Facebook account has been set."));
                } else {
                    synchronized (Session.this) {
                        permissions = Collections.unmodifiableList(
                                new ArrayList<>(openRequest.permissions));
                        accessToken = UUID.randomUUID().toString();
                    }
                    changeState(SessionState.OPENED, null);
                }
            }
        });
    }

    /**
     * Adds read permissions to the open session; the account grants them. The new state,
     * OPENED_TOKEN_UPDATED, is reported later on the main thread.
     */
    public final void requestNewReadPermissions(final NewPermissionsRequest newPermissionsRequest) {
        if (!isOpened()) {
            throw new UnsupportedOperationException(
                    "Session: an attempt was made to request new permissions for a session"
                            + " that is not open.");
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (Session.this) {
                    if (!state.isOpened()) {
                        return;
                    }
                    List<String> granted = new ArrayList<>(permissions);
                    for (String permission : newPermissionsRequest.permissions) {
                        if (!granted.contains(permission)) {
                            granted.add(permission);
                        }
                    }
                    permissions = Collections.unmodifiableList(granted);
                }
                changeState(SessionState.OPENED_TOKEN_UPDATED, null);
            }
        });
    }

    /** Closes the session and forgets its token and permissions. */
    public final void closeAndClearTokenInformation() {
        synchronized (this) {
            accessToken = null;
            permissions = Collections.emptyList();
        }
        changeState(SessionState.CLOSED, null);
    }

    /**
     * Hands the session the result of a login activity. The stand-in starts no such activity, so
     * there is never a result for it: returns false.
     */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
            Intent data) {
        return false;
    }

    private void changeState(final SessionState newState, final Exception exception) {
        synchronized (this) {
            if (state == newState || state.isClosed()) {
                return;
            }
            state = newState;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Only trackers' callbacks hear of the change. This stub has no
                // Session.addCallback or OpenRequest.setCallback, which the SDK offers as further
                // listeners.
                for (StatusCallback callback : SessionTracker.getCallbacksFor(Session.this)) {
                    callback.call(Session.this, newState, exception);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---------------------------------------------------------------------------------------------

    /** Told of each state change of a session. */
    public interface StatusCallback {

        void call(Session session, SessionState state, Exception exception);
    }

    /** Builds a Session for a given application id. */
    public static final class Builder {

        private final Context context;
        private String applicationId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return applicationId != null ? new Session(applicationId) : new Session(context);
        }
    }

    /** What to ask for when opening a session. */
    public static final class OpenRequest {

        private List<String> permissions = Collections.emptyList();
        private SessionDefaultAudience defaultAudience;
        private SessionLoginBehavior loginBehavior;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions != null ? permissions : Collections.<String>emptyList();
            return this;
        }

        public OpenRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
            this.defaultAudience = defaultAudience;
            return this;
        }

        public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            this.loginBehavior = loginBehavior;
            return this;
        }
    }

    /** Read permissions to add to an open session. */
    public static final class NewPermissionsRequest {

        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions != null ? permissions : Collections.<String>emptyList();
        }
    }
}
