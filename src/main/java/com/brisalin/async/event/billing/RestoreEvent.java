/*
 * Task that calls restore on WispBilling; it takes no arguments from the event.
 */
package com.brisalin.async.event.billing;

import com.brisalin.billing.WispBilling;

public final class RestoreEvent extends BillingEvent {

  public RestoreEvent(WispBilling billing) {
    super(billing);
  }

  @Override
  public final void run() {
    billing.restore();
  }
}
