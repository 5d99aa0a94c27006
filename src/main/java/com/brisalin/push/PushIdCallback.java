/*
 * Queued task that passes a push registration id received by RegistrationReceiver to
 * NativeGameActivity.setPushID when the queue runs it.
 */
package com.brisalin.push;

import com.brisalin.android.NativeGameActivity;

final class PushIdCallback implements com.brisalin.task.QueuedTask {
	private final String registrationId;
	final RegistrationReceiver receiver;
	
	PushIdCallback(RegistrationReceiver r, String id) {
		receiver = r;
		registrationId = id;
	}
	
	@Override
	public final void execute() {
		NativeGameActivity.setPushID(registrationId);
	}
}
