// Stand-in for the Facebook Android SDK's SessionState: the states a Session passes through.
package com.facebook;

public enum SessionState {
    /**
     * Has no OPENED_TOKEN_UPDATED, which the SDK has.
     */
    CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
