/*
 * Async task that delivers a consume response code to the bridge's onConsumeCode.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class ConsumeCodeCommand extends BridgeCommand {
    int code;

    public ConsumeCodeCommand(final BillingBridge bridge, final String parameter) {
        super(bridge);
        // Parsing happens at construction, so a non-integer parameter throws NumberFormatException
        // there.
        code = Integer.parseInt(parameter);
    }

    @Override
    public final void run() {
        bridge.onConsumeCode(code);
    }

}
