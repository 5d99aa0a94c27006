/*
 * Queued task that forwards the billing enabled flag to WispBilling.initialize.
 */
package com.brisalin.billing;

import android.util.Log;
import com.brisalin.task.QueuedTask;

final class InitializeTask implements QueuedTask {

    final WispBilling billing;
    private final boolean enable;

    InitializeTask(final WispBilling billing, final boolean enable) {
        this.billing = billing;
        this.enable = enable;
    }

    @Override
    public final void execute() {
        // Logs the flag under an empty tag before initializing.
        Log.e("", "" + enable);
        billing.initialize(enable);
    }
}
