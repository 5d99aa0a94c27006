/*
 * An async task that, when run, calls onResume on its social object.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class ResumeTask extends SocialTask{
	public ResumeTask(WispSocial social){
		super(social);
	}
	@Override
	public final void run(){
		social.onResume();
	}
}
