/*
 * Task that finishes the given Activity when run, after EventRequester posts it to the view.
 */
package com.brisalin.async.event;

import android.app.Activity;

import com.brisalin.async.AsyncTask;

public final class FinishActivityEvent extends AsyncTask {

  private final Activity activity;

  public FinishActivityEvent(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.finish();
  }
}
