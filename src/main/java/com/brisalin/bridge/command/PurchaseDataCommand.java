/*
 * Async task that hands purchase data text, unchanged, to the bridge's onPurchaseData when run.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class PurchaseDataCommand extends BridgeCommand {
    String data;

    public PurchaseDataCommand(final BillingBridge bridge, final String parameter) {
        super(bridge);
        data = parameter;
    }

    @Override
    public final void run() {
        bridge.onPurchaseData(data);
    }

}
