/*
 * Queued task that forwards a consume response code and a product id to WispBilling.consume.
 */
package com.brisalin.billing;

import com.brisalin.task.QueuedTask;

final class ConsumeTask implements QueuedTask {

    final WispBilling billing;
    /**
     * Passed through unchanged as the response argument of consume.
     */
    private final int code;
    private final String productId;

    ConsumeTask(final WispBilling billing, final int code, final String productId) {
        this.billing = billing;
        this.code = code;
        this.productId = productId;
    }

    @Override
    public final void execute() {
        this.billing.consume(this.code, this.productId);
    }
}
