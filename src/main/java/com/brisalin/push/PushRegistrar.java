/*
 * Registers the app with GCM push and tracks its registration id. register listens for a
 * package-specific broadcast, checks the device, then reads or requests an id;
 * RegistrationReceiver later stores a delivered id and posts it to the callback queue. setEnabled
 * stores a flag in shared preferences.
 */
package com.brisalin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gcm.GCMRegistrar;

public final class PushRegistrar {
	
    String registrationId;
    
    Context context;
    com.brisalin.task.SocialCallback callback;
    
    private final BroadcastReceiver receiver = new RegistrationReceiver(this);
    public PushRegistrar(Context c, com.brisalin.task.SocialCallback cb) {
    	context = c;
    	callback = cb;
    }
    
    public final void unregister() {
    	context.unregisterReceiver(receiver);
    }
    
    public final void register(String senderId) {
    	
    	// Only senders holding the package's C2D_MESSAGE permission can deliver this broadcast;
    	// unregister must follow a register, since unregistering a receiver that was never
    	// registered throws.
    	context.registerReceiver(receiver, new IntentFilter(context.getPackageName() + "GCM_REGISTERED"),
    			context.getPackageName() + ".permission.C2D_MESSAGE", null);
    	
    	synchronized (this) {
    		try {
    			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
    		        throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
    		    PackageManager packageManager = context.getPackageManager();
    		    try
    		    {
    		        packageManager.getPackageInfo("com.google.android.gsf", 0);
    		    }
    		    catch(PackageManager.NameNotFoundException e)
    		    {
    		        throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
    		    }
    			
    			GCMRegistrar.checkManifest(context);
    			registrationId = GCMRegistrar.getRegistrationId(context);
    			
    			// An empty id means no stored registration; the request runs asynchronously, so
    			// the id read back may still be empty.
    			if (registrationId.equals("")) {
    				GCMRegistrar.register(context, senderId);
    				registrationId = GCMRegistrar.getRegistrationId(context);
    	    	}

    		} catch (Exception e) {
    			// Any failure, including the API level and services package checks above, leaves
    			// the id empty.
    			registrationId = "";
    		}
    	}

    }
    
    public final void setEnabled(boolean enabled) {
    	SharedPreferences prefs = context.getSharedPreferences("MM_GCM",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("enable", enabled);
		editor.commit();
    }
    
    public final String getRegistrationId() {
		return GCMRegistrar.getRegistrationId(context);
	}
}
