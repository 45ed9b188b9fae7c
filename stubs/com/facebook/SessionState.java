/*
 * Stand-in for Facebook SDK 3.x's SessionState: the states a Session goes through, from created
 * through opening to opened, and closed (after a failed login or a close).
 */
package com.facebook;

public enum SessionState {

    /**
     * The SDK's CREATED_TOKEN_LOADED state has no counterpart here.
     */
    CREATED(false, false),
    OPENING(false, false),
    OPENED(true, false),
    OPENED_TOKEN_UPDATED(true, false),
    CLOSED_LOGIN_FAILED(false, true),
    CLOSED(false, true);

    private final boolean opened;
    private final boolean closed;

    SessionState(boolean opened, boolean closed) {
        this.opened = opened;
        this.closed = closed;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return closed;
    }
}
