/*
 * Queued task that calls WispSocial.initialize with the given enable flag.
 */
package com.brisalin.social;

final class InitializeTask implements com.brisalin.task.QueuedTask {
	private final boolean enabled;
	private final boolean testMode;
	private final boolean debugMode;
	
	final WispSocial social;
	InitializeTask(WispSocial s, boolean enable) {
		social = s;
		// Debug and test mode are always passed as true.
		debugMode = true;
		testMode = true;
		enabled = enable;
	}
	@Override
	public final void execute() {
		social.initialize(debugMode, testMode, enabled);
	}
}
