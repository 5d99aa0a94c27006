/*
 * Async task that delivers a billing response code to the bridge's onResponseCode.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class ResponseCodeCommand extends BridgeCommand {
    int code;

    public ResponseCodeCommand(final BillingBridge bridge, final String parameter) {
        super(bridge);
        // A non-decimal parameter throws NumberFormatException at construction, not in run.
        code = Integer.parseInt(parameter);
    }

    @Override
    public final void run() {
        bridge.onResponseCode(code);
    }

}
