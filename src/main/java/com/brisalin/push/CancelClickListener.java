/*
 * Dialog button handler that closes the owning Push activity without taking any further action.
 */
package com.brisalin.push;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final Push push;
	
	CancelClickListener(Push p) {
		push = p;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		push.finish();
	}

}
