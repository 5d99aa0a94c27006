/*
 * Async task base that holds the final social object its subclasses call; its package-private
 * constructor means only classes in this package can subclass it.
 */
package com.brisalin.social.tasks;

import com.brisalin.async.AsyncTask;
import com.brisalin.social.WispSocial;

public abstract class SocialTask extends AsyncTask{
	protected final WispSocial social;
	SocialTask(WispSocial social){
		this.social = social;
	}
}
