/*
 * Queued task that reports an inventory result through WispBilling.inventoryResult.
 */
package com.brisalin.billing;

import com.brisalin.task.QueuedTask;

final class InventoryResultTask implements QueuedTask {

    final WispBilling billing;
    private final int code;

    InventoryResultTask(final WispBilling billing) {
        this.billing = billing;
        // The code is fixed at 0; the constructor takes no result to pass on.
        this.code = 0;
    }

    @Override
    public final void execute() {
        this.billing.inventoryResult(this.code);
    }
}
