/*
 * Background task that turns push off by storing false in the registrar's shared preference flag.
 */
package com.brisalin.push.task;

import com.brisalin.async.AsyncTask;
import com.brisalin.push.PushRegistrar;

public final class DisablePushTask extends AsyncTask {
	
	PushRegistrar registrar;
	
	public DisablePushTask(PushRegistrar pushRegistrar) {
		registrar = pushRegistrar;
	}
	
	@Override
	public final void run() {
		registrar.setEnabled(false);
	}
}
