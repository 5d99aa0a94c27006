/*
 * Handles push messages and registration results from Google Cloud Messaging. For each message,
 * unless the MM_GCM preference "enable" is set to false, it vibrates for one second and posts a
 * notification. The notification's title and text come from the intent extras, and tapping it
 * opens Game. A successful registration is sent out as a broadcast carrying the registration id.
 */
package com.brisalin.spiritsweeper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService
		extends GCMBaseIntentService
{

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		// A missing preference counts as enabled, so pushes are shown by default.
		boolean useGcm = context.getSharedPreferences("MM_GCM", Context.MODE_PRIVATE).getBoolean("enable", true);
		if (useGcm) {
			// Any exception in this block is logged. The vibration comes first, so if it throws,
			// no notification is posted either.
			try {
				String title = intent.getStringExtra("title");
				String message = intent.getStringExtra("message");
				Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(1000);
				final NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
				// Request code 0 and notification id 0 are fixed, so each new push replaces the
				// previous notification instead of adding another.
				notification.setLatestEventInfo(context, title, message, PendingIntent.getActivity(context, 0, new Intent(context, Game.class), 0));
				notifManager.notify(0, notification);
			} catch (Exception e) {
				Log.e("GCMIntentService", "Push message not shown", e);
			}
		}
	}

	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected final void onRegistered(Context context, String registrationId) {
		// The action is the package name with "GCM_REGISTERED" appended directly, e.g.
		// "com.brisalin.spiritsweeperGCM_REGISTERED".
		Intent intent = new Intent(context.getPackageName() + "GCM_REGISTERED");
		// Receivers must read the extra under this exact key spelling, "RegisterationID".
		intent.putExtra("RegisterationID", registrationId);
		context.sendBroadcast(intent);
	}
}
