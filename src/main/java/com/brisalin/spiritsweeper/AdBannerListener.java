/*
 * Logs each banner ad lifecycle event under the AdListener tag. When an ad fails to load, it asks
 * the banner it was built with to request a new one.
 */
package com.brisalin.spiritsweeper;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class AdBannerListener extends AdListener {

	final AdBanner banner;

	AdBannerListener(AdBanner banner) {super();
		this.banner = banner;
	}

	@Override
	public final void onAdClosed() {
		Log.e( "AdListener", "onAdClosed");
	}

	@Override
	public final void onAdFailedToLoad(int error) {
		Log.e( "AdListener", "onAdFailedToLoad : " + error);
		// A fresh request goes out straight away on every failure, with no delay or limit in this
		// class.
		banner.loadAd();
	}

	@Override
	public final void onAdLeftApplication() {
		Log.e( "AdListener", "onAdLeftApplication");
	}

	@Override
	public final void onAdOpened() {
		Log.e( "AdListener", "onAdOpened");
	}

	@Override
	public final void onAdLoaded() {
		Log.e( "AdListener", "onAdLoaded");
	}

}
