/*
 * Queued task that passes the payload to WispSocial.sendpaymentinfo with a fixed flag of false and
 * code 2.
 */
package com.brisalin.social;

final class SendPaymentInfoTask implements com.brisalin.task.QueuedTask {
	private final byte[] payload;
	private final boolean flag;
	private final int code;
	
	final WispSocial social;
	SendPaymentInfoTask(WispSocial s, byte[] data) {
		social = s;
		flag = false;
		code = 2;
		payload = data;
	}
	@Override
	public final void execute() {
		social.sendpaymentinfo(flag, code, payload);
	}
}
