/*
 * Queued task that calls WispBilling.clearInventory when the queue executes it.
 */
package com.brisalin.billing;

import com.brisalin.task.QueuedTask;

final class ClearInventoryTask implements QueuedTask {

    final WispBilling billing;

    ClearInventoryTask(final WispBilling billing) {
        this.billing = billing;
    }

    @Override
    public final void execute() {
        this.billing.clearInventory();
    }
}
