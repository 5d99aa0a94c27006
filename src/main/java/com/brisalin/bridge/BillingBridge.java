/*
 * Callback surface for billing events, each taking raw text or an int code. Subclasses implement
 * the handlers, and BridgeCommand subclasses invoke them one event at a time.
 */
package com.brisalin.bridge;

import android.app.Activity;

public abstract class BillingBridge {

    protected Activity activity;

    /**
     * activity stays null until this is called, so handlers that use it need this call first.
     */
    public void setActivity(final Activity activity) {
        this.activity = activity;
    }

    public abstract void onSkuDetails(final String data);

    public abstract void onInventoryLoaded();

    public abstract void onError(final String message);

    public abstract void onProductDetails(final String data);

    public abstract void onPurchaseData(final String data);

    public abstract void onPurchaseResult(final int responseCode, final String receipt);

    public abstract void onConsumeCode(final int responseCode);

    public abstract void onBillingReady();

    public abstract void onResponseCode(final int responseCode);

}
