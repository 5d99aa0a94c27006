/*
 * Parses two strings into floats at construction, so bad or null text throws there; running it
 * leaves the host untouched.
 */
package com.brisalin.actions;

import com.brisalin.account.AccountManager;

public final class FloatPairAction extends ActionBase {
	float valueX;
	float valueY;

	public FloatPairAction(AccountManager target, String x, String y) {
		super(target);
		valueX = Float.valueOf(x);
		valueY = Float.valueOf(y);
	}

	@Override
	public final void run() {
		// The parsed values are not passed on.
	}
}
