/*
 * Base for a billing backend. Subclasses implement connect, disconnect, queryDetails, restore and
 * queryPurchases, and report results through the queue methods. Each queue method wraps its
 * arguments in a QueuedTask and posts it to the SocialCallback, so the matching native method runs
 * when that queue executes the task. attach must run before any queue call, because it sets the
 * queue and helper and then calls the native initBilling. The static lifecycle hooks and
 * onActivityResult do nothing here.
 */
package com.brisalin.billing;

import android.app.Activity;
import android.content.Intent;
import com.brisalin.android.GameHost;
import com.brisalin.task.SocialCallback;

abstract public class WispBilling {
    protected SocialCallback queue;
    protected GameHost helper;
    private Object lock = new Object();
    protected Activity activity;

    public WispBilling(final Activity parent) {
        activity = parent;
    }

    public static void onStart() {

    }

    public static void onStop() {

    }

    public static void onPause() {

    }

    public static void onResume() {

    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    /**
     * Reached through InitializeTask, which queueInitialize posts.
     */
    protected native void initialize(final boolean enabled);

    protected native void addIntentoryItem(final String productId, final String title,
                                           final String desc, final String price, final String type);

    public abstract void connect();

    public abstract void disconnect();

    public abstract void queryDetails(final String sku);

    public abstract void restore();

    public abstract void queryPurchases(final String sku, final String payload);

    /**
     * Receives the code from InventoryResultTask, which is always 0.
     */
    protected native void inventoryResult(final int result);

    protected native void inAppPurchase(final int response, final String purchaseId, final String purchaseToken,
                                        final String sku, final String data, final String signature);

    /**
     * Reached through ConsumeTask, which queueConsume posts.
     */
    protected native void consume(final int response, final String productId);

    protected native void clearInventory();

    protected native void initBilling();

    protected final void queueAddItem(final String productId, final String title,
                                      final String desc, final String price, final String type) {
        // queue is null until attach runs, so posting requires attach first.
        queue.post(new AddInventoryItemTask(this, productId, title, desc, price, type));
    }

    public final void queueInitialize(final boolean enabled) {
        queue.post(new InitializeTask(this, enabled));
    }

    protected final void queueClearInventory() {
        queue.post(new ClearInventoryTask(this));
    }

    /**
     * Takes no result; the task supplies 0.
     */
    protected final void queueInventoryResult() {
        queue.post(new InventoryResultTask(this));
    }

    public final void queuePurchase(final int response, final String purchaseId, final String purchaseToken,
                                    final String sku, final String data, final String signature) {
        queue.post(new InAppPurchaseTask(this, response, purchaseId, purchaseToken, sku, data, signature));
    }

    public final void queueConsume(final int response, final String productId) {
        queue.post(new ConsumeTask(this, response, productId));
    }

    /**
     * Sets both fields before initBilling, so the queue methods work from that call onward.
     */
    public final void attach(final GameHost helper, final SocialCallback queue) {
        this.helper = helper;
        this.queue = queue;
        initBilling();
    }


}
