/*
 * Task keeping the shared EventPayload that EventFactory hands to it at creation.
 */
package com.brisalin.async.event;

import com.brisalin.async.AsyncTask;
import com.brisalin.payload.EventPayload;

public final class ItemEvent extends AsyncTask {

  private EventPayload target;

  public ItemEvent(EventPayload target) {
    this.target = target;
  }

  @Override
  public final void run() {
  }
}
