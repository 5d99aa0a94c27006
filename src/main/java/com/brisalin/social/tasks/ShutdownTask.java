/*
 * An async task that, when run, calls onShutdown on its social object.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class ShutdownTask extends SocialTask{
	public ShutdownTask(WispSocial social){
		super(social);
	}
	@Override
	public final void run(){
		social.onShutdown();
	}
}
