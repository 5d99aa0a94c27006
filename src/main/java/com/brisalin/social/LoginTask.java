package com.brisalin.social;

final class LoginTask implements com.brisalin.task.QueuedTask {
	private final byte[] payload;
	private final boolean flag;
	private final int code;
	
	final WispSocial social;
	/**
	 * The flag, code and payload are passed through as given.
	 */
	LoginTask(WispSocial s, boolean success, int code, byte[] payload) {
		social = s;
		flag = success;
		this.code = code;
		this.payload = payload;
	}
	@Override
	public final void execute() {
		social.login(flag, code, payload);
	}
}
