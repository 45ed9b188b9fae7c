/*
 * Stand-in for Facebook SDK 3.x's SessionTracker: follows one Session, or the active session while
 * none is set, and has the Session stand-in report that session's state changes to its
 * StatusCallback. A tracker follows from its creation until it stops or is no longer referenced.
 */
package com.facebook.internal;

import android.content.Context;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class SessionTracker {

    /**
     * Weak keys let an unreferenced tracker drop out without stopTracking. The SDK's tracker stays
     * registered with its session and broadcasts until stopTracking.
     */
    private static final Set<SessionTracker> TRACKERS =
            Collections.newSetFromMap(new WeakHashMap<SessionTracker, Boolean>());

    private final Session.StatusCallback callback;
    private Session session;

    public SessionTracker(Context context, Session.StatusCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null");
        }
        this.callback = callback;
        synchronized (TRACKERS) {
            TRACKERS.add(this);
        }
    }

    /** The tracked session: the one set, or else the active session. */
    public synchronized Session getSession() {
        return session != null ? session : Session.getActiveSession();
    }

    /** Tracks the given session; null tracks the active session, whichever it is. */
    public synchronized void setSession(Session session) {
        this.session = session;
    }

    /** Stops reporting state changes to this tracker's callback. */
    public void stopTracking() {
        synchronized (TRACKERS) {
            TRACKERS.remove(this);
        }
    }

    /**
     * Used by the Session stand-in: the callbacks of the trackers now tracking the session, each
     * callback once even when several trackers share it.
     */
    public static List<Session.StatusCallback> getCallbacksFor(Session session) {
        Set<Session.StatusCallback> callbacks = new LinkedHashSet<>();
        synchronized (TRACKERS) {
            for (SessionTracker tracker : TRACKERS) {
                if (tracker.getSession() == session) {
                    callbacks.add(tracker.callback);
                }
            }
        }
        return new ArrayList<>(callbacks);
    }
}
