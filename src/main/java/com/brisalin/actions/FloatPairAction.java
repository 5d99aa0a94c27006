package com.brisalin.actions;

import com.brisalin.account.AccountManager;

public final class FloatPairAction extends ActionBase {
	float valueX;
	float valueY;

	/**
	 * Float.valueOf throws NumberFormatException on unparsable text and NullPointerException on
	 * null, so a bad argument stops construction.
	 */
	public FloatPairAction(AccountManager target, String a, String b) {
		super(target);
		valueX = Float.valueOf(a);
		valueY = Float.valueOf(b);
	}

	@Override
	public final void run() {
		// The parsed values are read but not passed on.
		AccountManager host = this.target;
		float x = valueX;
		float y = valueY;
	}
}
