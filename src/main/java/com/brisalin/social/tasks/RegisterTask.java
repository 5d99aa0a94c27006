/*
 * An async task that, when run, calls onRegister on its social object.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class RegisterTask extends SocialTask{
	public RegisterTask(WispSocial social){
		super(social);
	}
	@Override
	public final void run(){
		this.social.onRegister();
	}
}
