/*
 * Async task that passes a SKU details string, unchanged, to the bridge's onSkuDetails when run.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class SkuDetailsCommand extends BridgeCommand {
    String sku;

    public SkuDetailsCommand(final BillingBridge bridge, final String parameter) {
        super(bridge);
        sku = parameter;
    }

    @Override
    public final void run() {
        bridge.onSkuDetails(sku);
    }

}
