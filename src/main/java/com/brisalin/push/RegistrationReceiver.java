/*
 * Receives the registration broadcast, stores its id on the owning PushRegistrar and posts a
 * PushIdCallback so the id reaches NativeGameActivity through the queue.
 */
package com.brisalin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RegistrationReceiver extends BroadcastReceiver {
	final PushRegistrar registrar;
	RegistrationReceiver(PushRegistrar r) {
		super();
		registrar = r;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
    	synchronized (this) {
    		String id = intent.getExtras().getString("RegisterationID");
        	registrar.registrationId = id;
        	registrar.callback.post(new PushIdCallback(this, id));
		}

	} 
}
