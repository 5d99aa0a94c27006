/*
 * Runs as a task that shows or hides the host, using a flag parsed from text when constructed.
 */
package com.brisalin.actions;

import com.brisalin.account.AccountManager;

public final class BooleanAction extends ActionBase {
	boolean flag;

	public BooleanAction(AccountManager target, String value) {
		super(target);
		flag = Boolean.valueOf(value);
	}

	@Override
	public final void run() {
		this.target.setVisible(flag);
	}
}
