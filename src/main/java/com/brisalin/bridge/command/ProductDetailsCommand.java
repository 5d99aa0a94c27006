/*
 * Async task that passes its parameter string unchanged to the bridge's onProductDetails.
 */
package com.brisalin.bridge.command;

import com.brisalin.bridge.BillingBridge;

public final class ProductDetailsCommand extends BridgeCommand {
    String productId;

    public ProductDetailsCommand(final BillingBridge bridge, final String parameter) {
        super(bridge);
        // Held as productId, though onProductDetails names its argument data.
        productId = parameter;
    }

    @Override
    public final void run() {
        bridge.onProductDetails(productId);
    }
}
