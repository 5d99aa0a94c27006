package com.brisalin.social;

final class LocalUserTask implements com.brisalin.task.QueuedTask {
	private final byte[] payload;
	private final boolean flag;
	private final int code;
	
	final WispSocial social;
	/**
	 * The $debugMode parameter is the payload bytes. The flag and code are passed through as
	 * given.
	 */
	LocalUserTask(WispSocial s, boolean loggedIn, int _code, byte[] $debugMode) {
		social = s;
		flag = loggedIn;
		code = _code;
		payload = $debugMode;
	}
	@Override
	public final void execute() {
		social.localuser(flag, code, payload);
	}
}
