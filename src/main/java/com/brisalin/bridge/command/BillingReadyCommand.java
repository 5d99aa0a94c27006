/*
 * Async task that signals billing readiness by calling onBillingReady on its bridge.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class BillingReadyCommand extends BridgeCommand {
    public BillingReadyCommand(final BillingBridge bridge) {
        super(bridge);
    }

    @Override
    public final void run() {
        bridge.onBillingReady();
    }

}
