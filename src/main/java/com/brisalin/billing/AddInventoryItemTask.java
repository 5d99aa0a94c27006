/*
 * Queued task that passes one inventory item's product id, title, description, price and type to
 * WispBilling.addIntentoryItem when the queue executes it.
 */
package com.brisalin.billing;

import com.brisalin.task.QueuedTask;

final class AddInventoryItemTask implements QueuedTask {

    final WispBilling billing;
    private final String sku;
    private final String title;
    private final String description;
    private final String price;
    private final String type;

    AddInventoryItemTask(final WispBilling billing, final String productId, final String title,
            final String desc, final String price, final String type) {
        this.billing = billing;
        this.sku = productId;
        this.title = title;
        this.description = desc;
        this.price = price;
        this.type = type;
    }

    @Override
    public final void execute() {
        // Arguments go in the order of the native signature; the product id is held here as sku.
        this.billing.addIntentoryItem(this.sku, this.title, this.description, this.price, this.type);
    }

}
