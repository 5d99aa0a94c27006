/*
 * An async task built from a social object and two strings. It extends AsyncTask directly rather
 * than SocialTask, and running it calls onSendPayment on that object.
 */
package com.brisalin.social.tasks;

import com.brisalin.async.AsyncTask;
import com.brisalin.social.WispSocial;

public final class SocialDeferredTask extends AsyncTask{
	String firstArg;
	String secondArg;
	WispSocial social;
	public SocialDeferredTask(WispSocial social, String arg1, String arg2){
		this.firstArg = arg1;
		this.secondArg = arg2;
		this.social = social;
	}
	@Override
	public final void run(){
		// the stored arguments are not passed on
		this.social.onSendPayment();
	}
}
