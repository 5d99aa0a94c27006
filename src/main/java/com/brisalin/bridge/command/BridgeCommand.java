/*
 * Base for async tasks that each deliver one event to the BillingBridge given at construction.
 */
package com.brisalin.bridge.command;

import com.brisalin.async.AsyncTask;
import com.brisalin.bridge.BillingBridge;

public abstract class BridgeCommand extends AsyncTask {
    protected final BillingBridge bridge;

    BridgeCommand(final BillingBridge bridge) {
        this.bridge = bridge;
    }
}
