/*
 * An async task that, when run, calls onLogin on its social object.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class LoginTask extends SocialTask{
	public LoginTask(WispSocial social){
		super(social);
	}
	@Override
	public final void run(){
		social.onLogin();
	}
}
