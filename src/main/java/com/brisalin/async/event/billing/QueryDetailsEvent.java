/*
 * Task that asks WispBilling for details of one sku, which EventFactory takes from args[0].
 */
package com.brisalin.async.event.billing;

import com.brisalin.billing.WispBilling;

public final class QueryDetailsEvent extends BillingEvent {

  private String sku;

  public QueryDetailsEvent(WispBilling billing, String sku) {
    super(billing);
    this.sku = sku;
  }

  @Override
  public final void run() {
    billing.queryDetails(sku);
  }
}
