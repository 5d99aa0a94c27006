/*
 * Dialog button handler that starts the activity chosen by the Push subclass's getConfirmIntent,
 * then finishes the Push activity itself.
 */
package com.brisalin.push;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final Push push;
	
	ConfirmClickListener(Push pushActivity) {
		push = pushActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = push.getConfirmIntent();
        push.startActivityForResult(intent, 0);
        push.finish();
	}
}
