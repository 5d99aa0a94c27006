/*
 * Abstract base whose subclasses implement the lifecycle hooks; the activity reaches them only
 * through setActivity.
 */
package com.brisalin.account;

import android.app.Activity;

/**
 * The action host. setActivity keeps the activity and creates the host, so a subclass's views
 * exist from then on.
 */
public abstract class AccountManager {

  protected Activity activity;

  public void setActivity(Activity activity) {
    // Stored before create runs, so that create can use it.
    this.activity = activity;
    create();
  }

  public abstract void create();

  public abstract void setVisible(boolean visible);

  public abstract void loadAd();

  public abstract void pause();

  public abstract void resume();

  public abstract void destroy();
}
