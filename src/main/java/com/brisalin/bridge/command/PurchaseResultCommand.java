package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class PurchaseResultCommand extends BridgeCommand {
    int code;
    String message;

    public PurchaseResultCommand(final BillingBridge bridge, final String responseCode, final String receipt) {
        super(bridge);
        // responseCode must be a decimal int. Otherwise NumberFormatException is thrown when the
        // command is built, not when it runs.
        code = Integer.parseInt(responseCode);
        message = receipt;
    }

    @Override
    public final void run() {
        bridge.onPurchaseResult(code, message);
    }
}
