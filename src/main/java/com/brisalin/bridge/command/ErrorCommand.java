/*
 * Async task that passes an error message string, unchanged, to the bridge's onError when run.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class ErrorCommand extends BridgeCommand {
    String error;

    public ErrorCommand(final BillingBridge bridge, final String parameter) {
        super(bridge);
        error = parameter;
    }

    @Override
    public final void run() {
        bridge.onError(error);
    }

}
