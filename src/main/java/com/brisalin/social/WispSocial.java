/*
 * Base for a social platform bridge: subclasses implement the lifecycle hooks and publish, then
 * report outcomes through the queue methods. Each queue method wraps its arguments in a task
 * posted to taskQueue, and that task's execute later calls the matching native method, so results
 * reach native code only when the queue runs them.
 */
package com.brisalin.social;

import android.app.Activity;
import android.content.Intent;

public abstract class WispSocial {
	protected Activity activity;
	protected com.brisalin.task.SocialCallback taskQueue;
	public WispSocial(Activity activity, com.brisalin.task.SocialCallback taskQueue) {
		this.activity = activity;
		this.taskQueue = taskQueue;
	}
	
	public abstract void onInitialize();
	public abstract void onRegister();
	public abstract void onUnregister();
	public abstract void onLogin();
	public abstract void onLogout();
	public abstract void onSendMessage();
	public abstract void onSendPayment();
	public abstract void onResume();
	public abstract void onShutdown();
	
	public abstract void publish(String to, String message);
	
	/**
	 * Does nothing by default, so subclasses override it only when they start activities for
	 * results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    
    /**
     * Sends debug and test mode as true alongside the given enabled flag.
     */
    protected final void queueInitialize(boolean enabled) {
    	taskQueue.post(new InitializeTask(this, enabled));
    }
    /**
     * success and code go through unchanged as the first two native arguments. The byte array is
     * held by reference until the task runs, so callers must not reuse it.
     */
    public final void queueLogin(boolean success, int code, byte[] payload) {
    	taskQueue.post(new LoginTask(this, success, code, payload));
    }
    /**
     * Register, unregister and logout always report success true with code 0, whatever the caller
     * observed.
     */
    protected final void queueRegister(byte[] payload) {
    	taskQueue.post(new RegisterTask(this, payload));
    }
    protected final void queueUnregister(byte[] payload) {
    	taskQueue.post(new UnregisterTask(this, payload));
    }
    public final void queueLogout(byte[] payload) {
    	taskQueue.post(new LogoutTask(this, payload));
    }
    public final void queueLocalUser(boolean success, int code, byte[] payload) {
    	taskQueue.post(new LocalUserTask(this, success, code, payload));
    }
    public final void queueFriends(boolean success, int code, byte[] payload) {
    	taskQueue.post(new FriendsTask(this, success, code, payload));
    }
    public final void queueSendMessage(boolean success, int code, byte[] payload) {
    	taskQueue.post(new SendMessageTask(this, success, code, payload));
    }
    /**
     * Payment info is reported with success false and code 2 rather than caller-chosen values.
     */
    protected final void queueSendPayment(byte[] payload) {
    	taskQueue.post(new SendPaymentInfoTask(this, payload));
    }
    
    /**
     * These natives are reached through the queued task classes, not called directly by the queue
     * methods.
     */
    protected native void initialize(boolean debugMode, boolean testMode, boolean enabled);
    protected native void login(boolean success, int code, byte[] payload);
    protected native void localuser(boolean success, int code, byte[] payload);
    protected native void friends(boolean success, int code, byte[] payload);
    protected native void sendmessage(boolean success, int code, byte[] payload);
    protected native void sendpaymentinfo(boolean success, int code, byte[] payload);
    protected native void register(boolean success, int code, byte[] payload);
    protected native void unregister(boolean success, int code, byte[] payload);
    protected native void logout(boolean success, int code, byte[] payload);
}
