/*
 * Stand-in for Facebook SDK 3.x's SessionDefaultAudience: who sees what the app posts, asked for
 * when a session opens. The stand-in posts nothing, so it only keeps the choice.
 */
package com.facebook;

public enum SessionDefaultAudience {

    /**
     * Only FRIENDS here; the SDK's enum also has NONE, ONLY_ME and EVERYONE.
     */
    FRIENDS
}
