/*
 * An async task that, when run, calls onLogout on its social object.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class LogoutTask extends SocialTask{
	public LogoutTask(WispSocial social){
		super(social);
	}
	@Override
	public final void run(){
		social.onLogout();
	}
}
