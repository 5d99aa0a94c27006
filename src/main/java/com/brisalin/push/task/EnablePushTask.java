/*
 * Background task that stores true in the registrar's push enabled preference flag.
 */
package com.brisalin.push.task;

import com.brisalin.async.AsyncTask;
import com.brisalin.push.PushRegistrar;

public final class EnablePushTask extends AsyncTask {
	
	PushRegistrar registrar;
	public EnablePushTask(PushRegistrar p) {
		registrar = p;
	}
	
	@Override
	public final void run() {
		registrar.setEnabled(true);
	}

}
