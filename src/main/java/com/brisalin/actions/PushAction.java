/*
 * Runs as a task that asks the host to load an ad.
 */
package com.brisalin.actions;

import com.brisalin.account.AccountManager;

public final class PushAction extends ActionBase {
	public PushAction(AccountManager target) {
		super(target);
	}

	@Override
	public final void run() {
		this.target.loadAd();
	}
}
