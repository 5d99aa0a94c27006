/*
 * Passes an int unchanged to Activity.setRequestedOrientation on the activity given at
 * construction.
 */
package com.brisalin.ads;

import android.app.Activity;

/**
 * The UI manager: dispatch runs on the UI thread and sets the activity's requested screen
 * orientation to the index.
 */
public final class AdManager {

  private final Activity activity;

  public AdManager(Activity activity) {
    this.activity = activity;
  }

  public final void dispatch(int index) {
    // No range check; Android receives the value as given.
    activity.setRequestedOrientation(index);
  }
}
