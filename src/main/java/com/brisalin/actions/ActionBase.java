package com.brisalin.actions;

import com.brisalin.account.AccountManager;
import com.brisalin.async.AsyncTask;

/**
 * Base for actions run as async tasks against one account manager host.
 */
public abstract class ActionBase extends AsyncTask {
  /** The action host. */
  protected final AccountManager target;

  /**
   * Instantiates a new base action.
   * 
   * @param target
   *            The action host.
   */
  ActionBase(AccountManager target) {
    // Every subclass reaches its host through this field.
    this.target = target;
  }
}
