package com.brisalin.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Base for a social backend. Subclasses report results through the queue methods, and each queued
 * task calls the matching native method when the queue runs it.
 */
public abstract class WispSocial {
	protected Activity activity;
	protected com.brisalin.task.SocialCallback taskQueue;
	public WispSocial(Activity a, com.brisalin.task.SocialCallback cb) {
		activity = a;
		taskQueue = cb;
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
	
	public abstract void publish(String trailerNo, String level);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    
    /**
     * The task fixes the first two native flags to true, so only the last one comes from enabled.
     */
    protected final void queueInitialize(boolean enabled) {
    	taskQueue.post(new InitializeTask(this, enabled));
    }
    /**
     * flag and $result go through unchanged as the first two native arguments. The byte array is
     * held by reference until the task runs, so callers must not reuse it.
     */
    public final void queueLogin(boolean flag, int $result, byte[] str) {
    	taskQueue.post(new LoginTask(this, flag, $result, str));
    }
    /**
     * Register, unregister, logout and payment fix their flag and code inside the task. Only the
     * payload comes from the caller.
     */
    protected final void queueRegister(byte[] str) {
    	taskQueue.post(new RegisterTask(this, str));
    }
    protected final void queueUnregister(byte[] str) {
    	taskQueue.post(new UnregisterTask(this, str));
    }
    public final void queueLogout(byte[] str) {
    	taskQueue.post(new LogoutTask(this, str));
    }
    public final void queueLocalUser(boolean flag, int $result, byte[] str) {
    	taskQueue.post(new LocalUserTask(this, flag, $result, str));
    }
    public final void queueFriends(boolean flag, int $result, byte[] str) {
    	taskQueue.post(new FriendsTask(this, flag, $result, str));
    }
    public final void queueSendMessage(boolean flag, int $result, byte[] str) {
    	taskQueue.post(new SendMessageTask(this, flag, $result, str));
    }
    protected final void queueSendPayment(byte[] str) {
    	taskQueue.post(new SendPaymentInfoTask(this, str));
    }
    
    protected native void initialize(boolean a, boolean b, boolean c);
    protected native void login(boolean a, int b, byte[] c);
    protected native void localuser(boolean a, int b, byte[] c);
    protected native void friends(boolean a, int b, byte[] c);
    protected native void sendmessage(boolean a, int b, byte[] c);
    protected native void sendpaymentinfo(boolean a, int b, byte[] c);
    protected native void register(boolean a, int b, byte[] c);
    protected native void unregister(boolean a, int b, byte[] c);
    protected native void logout(boolean a, int b, byte[] c);
}
