// Stand-in for the Facebook Android SDK's AppEventsLogger: logs the app's activation.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    /**
     * Only logs; the SDK reports the activation to Facebook.
     */
    public static void activateApp(Context context, String appId) {
        Log.i("AppEventsLogger", "activateApp " + appId);
    }
}
