/*
 * Maps session state changes to FacebookSocial: OPENED reports a successful login,
 * CLOSED_LOGIN_FAILED a failed one with code 2, and CLOSED a logout.
 */
package com.brisalin;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusListener implements Session.StatusCallback {
    final FacebookSocial owner;

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        switch (state) {
            case OPENED:
                owner.queueLogin(true, 0, "".getBytes());
                break;
            case CLOSED_LOGIN_FAILED:
                owner.queueLogin(false, 2, "".getBytes());
                break;
            case CLOSED:
                owner.queueLogout("".getBytes());
                break;
            // Intermediate states such as OPENING produce no report.
            default:
                break;
        }
    }

    SessionStatusListener(FacebookSocial social) {
        owner = social;
    }
}
