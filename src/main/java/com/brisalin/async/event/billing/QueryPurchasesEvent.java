package com.brisalin.async.event.billing;

import com.brisalin.billing.WispBilling;

/**
 * When run, passes first and second to queryPurchases in the order they were given.
 */
public final class QueryPurchasesEvent extends BillingEvent {

  String first;
  String second;

  public QueryPurchasesEvent(String first, String second, WispBilling billing) {
    super(billing);
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    billing.queryPurchases(first, second);
  }
}
