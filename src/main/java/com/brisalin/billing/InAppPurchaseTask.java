package com.brisalin.billing;

import com.brisalin.task.QueuedTask;

/**
 * Queued task that passes its int and six strings to inAppPurchase in the order the constructor
 * received them. The int becomes the first argument.
 */
final class InAppPurchaseTask implements QueuedTask {

    final WispBilling billing;
    private final int response;
    private final String productId;
    private final String title;
    private final String description;
    private final String price;
    private final String type;

    InAppPurchaseTask(final WispBilling billing, final int response, final String productId,
            final String title, final String desc, final String iconUrl, final String type) {
        this.billing = billing;
        this.response = response;
        this.productId = productId;
        this.title = title;
        this.description = desc;
        this.price = iconUrl;
        this.type = type;
    }

    @Override
    public final void execute() {
        this.billing.inAppPurchase(this.response, this.productId, this.title, this.description,
                this.price, this.type);
    }
}
