/*
 * Base for billing tasks, giving each subclass the WispBilling instance its run method calls.
 */
package com.brisalin.async.event.billing;

import com.brisalin.async.AsyncTask;
import com.brisalin.billing.WispBilling;

public abstract class BillingEvent extends AsyncTask {

  protected final WispBilling billing;

  protected BillingEvent(WispBilling billing) {
    this.billing = billing;
  }
}
