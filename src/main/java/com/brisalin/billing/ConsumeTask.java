package com.brisalin.billing;

import com.brisalin.task.QueuedTask;

/**
 * Queued task that passes its int and string to the native consume, in that order.
 */
final class ConsumeTask implements QueuedTask {

    final WispBilling billing;
    private final int code;
    private final String token;

    ConsumeTask(final WispBilling billing, final int code, final String token) {
        this.billing = billing;
        this.code = code;
        this.token = token;
    }

    @Override
    public final void execute() {
        this.billing.consume(this.code, this.token);
    }
}
