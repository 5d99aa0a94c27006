package com.brisalin.billing;

import com.brisalin.task.QueuedTask;

/**
 * Queued task that passes its int and five strings to inAppPurchase in the order the constructor
 * received them. The int becomes the first argument.
 */
final class InAppPurchaseTask implements QueuedTask {

    final WispBilling billing;
    private final int response;
    private final String purchaseId;
    private final String purchaseToken;
    private final String sku;
    private final String data;
    private final String signature;

    InAppPurchaseTask(final WispBilling billing, final int response, final String purchaseId,
            final String purchaseToken, final String sku, final String data, final String signature) {
        this.billing = billing;
        this.response = response;
        this.purchaseId = purchaseId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.data = data;
        this.signature = signature;
    }

    @Override
    public final void execute() {
        this.billing.inAppPurchase(this.response, this.purchaseId, this.purchaseToken, this.sku,
                this.data, this.signature);
    }
}
