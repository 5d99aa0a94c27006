/*
 * Task that passes a single index to AdManager.dispatch; EventFactory parses that index from the
 * first argument.
 */
package com.brisalin.async.event;

import com.brisalin.ads.AdManager;
import com.brisalin.async.AsyncTask;

public final class IndexedEvent extends AsyncTask {

  private final AdManager dispatcher;
  private int index;

  public IndexedEvent(AdManager dispatcher, int index) {
    this.dispatcher = dispatcher;
    this.index = index;
  }

  @Override
  public final void run() {
    dispatcher.dispatch(index);
  }
}
