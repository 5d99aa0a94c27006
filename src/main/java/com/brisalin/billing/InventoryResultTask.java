package com.brisalin.billing;

import com.brisalin.dispatch.Action;

final class InventoryResultTask implements Action {

    final WispBilling billing;
    private final int code;

    InventoryResultTask(final WispBilling billing) {
        this.billing = billing;
        // Always 0, because no constructor argument can set another code.
        this.code = 0;
    }

    @Override
    public final void execute() {
        this.billing.inventoryResult(this.code);
    }
}
