package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class PurchaseResultCommand extends BridgeCommand {
    int code;
    String message;

    public PurchaseResultCommand(final BillingBridge bridge, final String parameter0, final String parameter1) {
        super(bridge);
        // parameter0 must be a decimal int. Otherwise NumberFormatException is thrown when the
        // command is built, not when it runs.
        code = Integer.parseInt(parameter0);
        message = parameter1;
    }

    @Override
    public final void run() {
        bridge.onPurchaseResult(code, message);
    }
}
