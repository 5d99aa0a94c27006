/*
 * Watches battery broadcasts and shows a warning dialog when the level is at or below 7 and the
 * battery is not charging; the dialog's button or a cancel finishes the activity. startMonitoring
 * registers this receiver for battery-change intents and stopMonitoring unregisters it, so the two
 * calls must be paired. The dialog field tracks the one warning on screen. A level above the
 * threshold, or charging, dismisses it, and a new one is built only when none is showing.
 */
package com.brisalin.battery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryController extends BroadcastReceiver implements DialogInterface.OnCancelListener,
        DialogInterface.OnClickListener {

    private final Activity activity;
    private final int lowBatteryLevel;
    private AlertDialog dialog = null;

    public BatteryController(final Activity activity) {
        this.activity = activity;
        // Compared with the raw EXTRA_LEVEL value, not scaled by EXTRA_SCALE; level 7 warns and
        // level 8 dismisses.
        this.lowBatteryLevel = 7;
    }

    private void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // Clearing the field lets the next low reading build a fresh dialog.
            this.dialog = null;
        }
    }

    public final void startMonitoring() {
        this.activity.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public final void stopMonitoring() {
        // unregisterReceiver throws IllegalArgumentException if this receiver is not registered,
        // so call it only after startMonitoring.
        this.activity.unregisterReceiver(this);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Either way of leaving the dialog closes the game; the field is cleared because the
        // dialog is gone.
        this.dialog = null;
        this.activity.finish();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.dialog = null;
        this.activity.finish();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            return;
        }

        // -1 when the extra is missing, which falls into the low-battery branch.
        final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        if (level > this.lowBatteryLevel) {
            this.dismissDialog();
        } else {
            // If battery level is low, checks if the battery is charging to suppress dialog
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                this.dismissDialog();
            } else if (this.dialog == null || !this.dialog.isShowing()) {
                // Low battery and not charging: warn the user and close the game
                this.dialog = new AlertDialog.Builder(this.activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Caution")
                        .setMessage("Low battery, Closing game")
                        .setPositiveButton("Ok", this)
                        .setOnCancelListener(this)
                        .create();
                this.dialog.show();
            }
        }
    }
}
