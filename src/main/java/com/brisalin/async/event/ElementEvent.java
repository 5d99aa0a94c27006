/*
 * Task holding the EventPayload that EventFactory shares among its payload-based events.
 */
package com.brisalin.async.event;

import com.brisalin.async.AsyncTask;
import com.brisalin.payload.EventPayload;

public final class ElementEvent extends AsyncTask {

  private EventPayload target;

  public ElementEvent(EventPayload target) {
    this.target = target;
  }

  @Override
  public final void run() {
  }
}
