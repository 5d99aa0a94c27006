/*
 * Async task that tells the bridge, through onInventoryLoaded, that the inventory has loaded.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class InventoryLoadedCommand extends BridgeCommand {
    public InventoryLoadedCommand(final BillingBridge bridge) {
        super(bridge);
    }

    @Override
    public final void run() {
        bridge.onInventoryLoaded();
    }
}
