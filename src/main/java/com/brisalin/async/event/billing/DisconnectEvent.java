/*
 * Task that calls disconnect on the shared WispBilling when EventRequester posts it.
 */
package com.brisalin.async.event.billing;

import com.brisalin.billing.WispBilling;

public final class DisconnectEvent extends BillingEvent {

  public DisconnectEvent(WispBilling billing) {
    super(billing);
  }

  @Override
  public final void run() {
    billing.disconnect();
  }
}
