/*
 * An async task that stores a recipient and a message, then passes both to the social object's
 * publish when run.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class SocialTaskWithArgs extends SocialTask{
	String to;
	String message;
	public SocialTaskWithArgs(WispSocial social, String to, String message){
		super(social);
		this.to = to;
		this.message = message;
	}
	@Override
	public final void run(){
		social.publish(to, message);
	}
}
