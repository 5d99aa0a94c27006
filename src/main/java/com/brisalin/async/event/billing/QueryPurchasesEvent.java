package com.brisalin.async.event.billing;

import com.brisalin.billing.WispBilling;

/**
 * When run, passes sku and payload to queryPurchases in the order they were given.
 */
public final class QueryPurchasesEvent extends BillingEvent {

  String sku;
  String payload;

  public QueryPurchasesEvent(String sku, String payload, WispBilling billing) {
    super(billing);
    this.sku = sku;
    this.payload = payload;
  }

  @Override
  public final void run() {
    billing.queryPurchases(sku, payload);
  }
}
