/*
 * Queued task that passes the payload to WispSocial.unregister with a fixed success flag of true
 * and code 0.
 */
package com.brisalin.social;

final class UnregisterTask implements com.brisalin.task.QueuedTask {
	private final byte[] payload;
	private final boolean flag;
	private final int code;
	
	final WispSocial social;
	UnregisterTask(WispSocial s, byte[] data) {
		social = s;
		flag = true;
		code = 0;
		payload = data;
	}
	@Override
	public final void execute() {
		social.unregister(flag, code, payload);
	}
}
