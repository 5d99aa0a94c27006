// Stand-in for the Facebook Android SDK's Session: a sign-in whose token is kept in SharedPreferences.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Session {
    // The sign-in screen's result carries the token as "access_token"; PREFS keeps it under the app id.
    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0xFB;
    public static final String PREFS = "com.facebook.Session";

    private static Session active;

    private final SharedPreferences prefs;
    private final String appId;
    private final List<StatusCallback> callbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    String token;
    private SessionState state;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        final Activity activity;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Builder {
        private final Context context;
        private String appId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * A null app id is not read from the manifest metadata as in the SDK; it stays null and
         * becomes the preferences key.
         */
        public Session build() {
            return new Session(context, appId);
        }
    }

    Session(Context context, String appId) {
        this.appId = appId;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString(appId, null);
        state = token != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
    }

    public static void setActiveSession(Session session) {
        active = session;
    }

    public static Session getActiveSession() {
        return active;
    }

    public void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    public SessionState getState() {
        return state;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public void openForRead(OpenRequest request) {
        if (token != null) {
            setState(SessionState.OPENED);
            return;
        }
        setState(SessionState.OPENING);
        request.activity.startActivityForResult(new Intent(LOGIN_ACTION), LOGIN_REQUEST_CODE);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || state != SessionState.OPENING) {
            return false;
        }
        String newToken = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && newToken != null) {
            token = newToken;
            prefs.edit().putString(appId, token).commit();
            setState(SessionState.OPENED);
        } else {
            setState(SessionState.CLOSED_LOGIN_FAILED);
        }
        return true;
    }

    public void closeAndClearTokenInformation() {
        token = null;
        prefs.edit().remove(appId).commit();
        setState(SessionState.CLOSED);
    }

    private void setState(SessionState newState) {
        state = newState;
        for (StatusCallback callback : new ArrayList<>(callbacks)) {
            // Callbacks always get a null exception, even on CLOSED_LOGIN_FAILED, where the SDK
            // passes the exception that ended the login.
            main.post(() -> callback.call(this, newState, null));
        }
    }
}
