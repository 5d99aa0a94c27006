/*
 * An async task that, when run, calls onSendMessage on its social object.
 */
package com.brisalin.social.tasks;

import com.brisalin.social.WispSocial;

public final class SendMessageTask extends SocialTask{
	public SendMessageTask(WispSocial social){
		super(social);
	}
	@Override
	public final void run(){
		this.social.onSendMessage();
	}
}
