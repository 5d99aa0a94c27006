/*
 * Main activity of the app. When the class loads it loads the SeedAndroid native library, and it
 * supplies the base GameActivity with its concrete parts: Google store billing, Facebook social,
 * the ad banner as action host, the Igaw analytics bridge as state host and an empty default
 * payload. It also registers for push messages before the base activity is created.
 */
package com.brisalin.spiritsweeper;

import android.app.Activity;
import android.os.Bundle;

import com.brisalin.FacebookSocial;
import com.brisalin.android.GameActivity;
import com.brisalin.account.AccountManager;
import com.brisalin.billing.WispBilling;
import com.brisalin.bridge.BillingBridge;
import com.brisalin.payload.EventPayload;
import com.brisalin.social.WispSocial;
import com.brisalin.store.google.GoogleStoreBilling;

public class Game extends GameActivity {
	static {
		// Runs once when the class is loaded, so the native library is available before the
		// activity starts.
		System.loadLibrary("SeedAndroid");
	}

	@Override
	protected final WispBilling createBilling(Activity activity) {
		return new GoogleStoreBilling(activity, "YOUR_BILLING_PUBLIC_KEY");
	}

	@Override
	protected final WispSocial createSocial() {
		return new FacebookSocial(this, getDataStore(), "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_APP_SECRET", "", "google");
	}

	@Override
	protected final AccountManager createActionHost() {
		return new AdBanner("YOUR_AD_UNIT_ID");
	}

	@Override
	protected final BillingBridge createStateHost() {
		return new IgawAnalytics();
	}

	@Override
	protected final EventPayload createPlatformHost() {
		return new DefaultComponent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers before super.onCreate runs, so the receiver is in place before the base class
		// creates the activity; GameActivity.onDestroy unregisters it.
		getPushManager().register("YOUR_PUSH_SENDER_ID");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
