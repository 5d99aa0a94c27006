package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

/**
 * Task that hands both constructor strings to WispSocial.publish, in the same order.
 */
public final class SocialTaskWithArgs extends SocialTask{
	String firstArg;
	String secondArg;
	public SocialTaskWithArgs(WispSocial social, String arg1, String arg2){
		super(social);
		this.firstArg = arg1;
		this.secondArg = arg2;
	}
	@Override
	public final void run(){
		social.publish(firstArg, secondArg);
	}
}
