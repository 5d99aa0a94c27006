package com.brisalin.billing;

import com.brisalin.dispatch.Action;

/**
 * Queued task that clears the native inventory when executed.
 */
final class ClearInventoryTask implements Action {

    final WispBilling billing;

    ClearInventoryTask(final WispBilling billing) {
        this.billing = billing;
    }

    @Override
    public final void execute() {
        this.billing.clearInventory();
    }
}
