/*
 * Stand-in for Facebook SDK 3.x's SessionLoginBehavior: how a session logs in. The stand-in logs in
 * with the account handed to FacebookAccount.setCurrent, so it only keeps the choice.
 */
package com.facebook;

public enum SessionLoginBehavior {

    /**
     * Only SSO_WITH_FALLBACK here; the SDK's enum also has SSO_ONLY and SUPPRESS_SSO.
     */
    SSO_WITH_FALLBACK
}
