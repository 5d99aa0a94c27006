/*
 * Connects the WispSocial callbacks to the Facebook SDK: it keeps a Session, opens it for read
 * access, shows a requests dialog, and issues Graph API GETs for the user and for the user's
 * friends. Results arrive asynchronously through SessionStatusListener, MeRequestCallback,
 * FriendsRequestCallback and RequestsDialogListener, and each reports back to this instance
 * through its queue methods. The constructor leaves session unset and onLogin reads it before
 * replacing it, so onShutdown must run before any method that uses the session field.
 */
package com.brisalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.AppEventsLogger;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.brisalin.task.SocialCallback;
import com.brisalin.social.WispSocial;

public final class FacebookSocial extends WispSocial
{
    public final String appId;
    public final String shareToken;
    public final String shareKey;
    public final String shareSecret;

    /**
     * Replaced by onLogin when it is closed, and by onShutdown; each replacement is also made the
     * SDK's active session.
     */
    private Session session;
    /**
     * A single listener, built in the constructor and attached to every session this class builds.
     */
    private SessionStatusListener sessionListener;

    /**
     * Opens the current session for read permissions, with activity hosting the request.
     */
    private void openSession() {
        Session.OpenRequest req = new Session.OpenRequest(activity);
        session.openForRead(req);
    }

    @Override
    public final void onInitialize() {
        AppEventsLogger.activateApp(activity.getApplicationContext(), appId);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results so the SDK session can finish an open begun by openSession.
        session.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public final void publish(String to, String message) {
        // Shows a full-screen requests dialog carrying the message and the recipient;
        // RequestsDialogListener reports how it ended.
        Bundle params = new Bundle();
        params.putString("message", message);
        params.putString("to", to);

        WebDialog dialog = new WebDialog.RequestsDialogBuilder(activity, session, params)
            .setOnCompleteListener(new RequestsDialogListener(this))
            .build();

            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dialog.show();
    }

    @Override
    public final void onLogin() {
        // When the current session is closed, a new one for appId is built, made active and given
        // the listener before the shared openSession call.
        if (session.isClosed()) {
            session = new Session.Builder(activity.getApplicationContext())
                .setApplicationId(appId)
                .build();
            Session.setActiveSession(session);

            session.addCallback(sessionListener);
        }

        openSession();
    }

    @Override
    public final void onLogout() {
        queueUnregister("".getBytes());
    }

    @Override
    public final void onRegister() {
        // Closes the session and clears its cached token; the resulting CLOSED state reaches
        // SessionStatusListener, which calls queueLogout.
        session.closeAndClearTokenInformation();
    }

    @Override
    public final void onUnregister() {
        Bundle params = new Bundle();
        params.putString("fields", "id,picture,name,gender,verified,birthday");

        // Queries /me with the listed fields on the active session; MeRequestCallback passes the
        // JSON or the error to queueLocalUser.
        Request req = new Request(Session.getActiveSession(), "/me", params, HttpMethod.GET,
                                  new MeRequestCallback(this));

        req.executeAsync();
    }

    @Override
    public final void onResume() {
        queueRegister("".getBytes());
    }

    @Override
    public final void onSendMessage() {
        Bundle params = new Bundle();
        params.putString("fields", "id,picture,name,gender,birthday");

        // Fetches the friend list with the listed fields; FriendsRequestCallback hands the result
        // to queueFriends.
        Request req = new Request(Session.getActiveSession(), "/me/friends", params, HttpMethod.GET,
                                  new FriendsRequestCallback(this));

        req.executeAsync();
    }

    @Override
    public final void onSendPayment() {
        queueSendPayment("".getBytes());
    }

    @Override
    public final void onShutdown() {
        // Builds a fresh session whatever the current one is, and attaches the listener before the
        // session can be opened.
        session = new Session.Builder(activity.getApplicationContext())
            .setApplicationId(appId)
            .build();
        session.addCallback(sessionListener);

        Session.setActiveSession(session);

        boolean opened = false;
        // CREATED_TOKEN_LOADED means a cached token was found, so the session is opened now, and
        // queueInitialize learns whether that happened.
        if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
            openSession();
            opened = true;
        }

        queueInitialize(opened);
    }

    public FacebookSocial(Activity activity, SocialCallback taskQueue,
                          String appId, String shareToken, String shareKey, String shareSecret)
    {
        super(activity, taskQueue);
        this.appId = appId;
        this.shareToken = shareToken;
        this.shareKey = shareKey;
        this.shareSecret = shareSecret;

        // Created once here, so sessions built later all share this listener.
        sessionListener = new SessionStatusListener(this);
    }
}
