/*
 * Abstract activity that shows an alert over the lock screen with the "msg" extra as its message,
 * letting subclasses supply the confirm target and react once the dialog is shown. The OK and NO
 * buttons both finish the activity, and a new intent reuses the builder to show another dialog.
 */
package com.brisalin.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

public abstract class Push extends Activity {
	
	AlertDialog.Builder dialogBuilder;
    
    private boolean pausedOnce = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// show above the lock screen and turn the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		// read the text payload for the dialog
        String alertText = getIntent().getStringExtra("msg");
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("AlertTitle");
        dialogBuilder.setMessage(alertText);
        dialogBuilder.setPositiveButton("OK", new ConfirmClickListener(this));
        dialogBuilder.setNegativeButton("NO", new CancelClickListener(this));
        dialogBuilder.show();
        
        onDialogShown();
	}
	
	public abstract Intent getConfirmIntent();
	public abstract void onDialogShown();
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		String alertText = intent.getStringExtra("msg");
		// The builder keeps its title and buttons, so only the message changes before a new dialog
		// is shown.
		dialogBuilder.setMessage(alertText);
        dialogBuilder.show();
	}
	
	@Override
    protected void onPause() {
        super.onPause();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The first pause only sets the flag; a later pause with the screen off finishes the
        // activity.
        if (!pm.isScreenOn() && pausedOnce) {
            finish();
        } else {
            pausedOnce = true;
        }
    }

}
