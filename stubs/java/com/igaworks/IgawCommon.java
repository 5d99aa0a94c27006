// Stand-in for the IGAWorks analytics IgawCommon: not served; each call is logged (tag "IGAW") with its values.
package com.igaworks;

import android.content.Context;
import android.util.Log;

public final class IgawCommon {

    private IgawCommon() {
    }

    public static void startApplication(Context context) {
        Log.i("IGAW", "startApplication");
    }

    public static void startSession(Context context) {
        Log.i("IGAW", "startSession");
    }

    public static void endSession() {
        Log.i("IGAW", "endSession");
    }

    public static void setAge(int age) {
        Log.i("IGAW", "setAge " + age);
    }

    public static void setGender(int gender) {
        Log.i("IGAW", "setGender " + gender);
    }

    public static void setUserId(String userId) {
        Log.i("IGAW", "setUserId " + userId);
    }
}
