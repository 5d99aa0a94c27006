/*
 * A push screen whose confirm action opens Game and which shows the push layout once its dialog is
 * displayed.
 */
package com.brisalin.spiritsweeper;

import android.content.Intent;

import com.brisalin.push.Push;

public class PushMessage extends Push {

	@Override
	public final Intent getConfirmIntent() {
		return new Intent(this, Game.class);
	}

	@Override
	public final void onDialogShown() {
		setContentView(R.layout.push);
	}
}
