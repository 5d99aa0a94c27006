// Stand-in for Google's GCM client library registrar (GCMRegistrar); no push service behind it.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.UUID;

public final class GCMRegistrar {

    static final String PREFS = "com.google.android.gcm";
    static final String REG_ID = "regId";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private GCMRegistrar() {
    }

    /** Checks that the manifest declares the package's C2D_MESSAGE permission. */
    public static void checkManifest(Context context) {
        // Only the permission is checked; the library also checks that a receiver handles the GCM
        // actions.
        String pkg = context.getPackageName();
        String needed = pkg + ".permission.C2D_MESSAGE";
        PermissionInfo[] permissions;
        try {
            permissions = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).permissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get permissions for " + pkg);
        }
        if (permissions != null) {
            for (PermissionInfo p : permissions) {
                if (needed.equals(p.name)) {
                    return;
                }
            }
        }
        throw new IllegalStateException("Application does not define permission " + needed);
    }

    /** Registers: a new id reaches the app's GCMIntentService as the service's answer would. */
    public static void register(Context context, String... senderIds) {
        // senderIds are ignored and no request leaves the device; a random UUID goes straight to
        // the app's GCMIntentService as its new id.
        String pkg = context.getPackageName();
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setComponent(new ComponentName(context, pkg + ".GCMIntentService"));
        intent.putExtra("registration_id", UUID.randomUUID().toString());
        context.startService(intent);
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(REG_ID, "");
    }

    static void setRegistrationId(Context context, String id) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(REG_ID, id).commit();
    }
}
