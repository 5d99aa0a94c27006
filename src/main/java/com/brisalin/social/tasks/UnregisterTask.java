/*
 * An async task that, when run, calls onUnregister on its social object.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class UnregisterTask extends SocialTask{
	public UnregisterTask(WispSocial social){
		super(social);
	}
	@Override
	public final void run(){
		social.onUnregister();
	}
}
