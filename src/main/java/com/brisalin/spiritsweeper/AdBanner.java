/*
 * Builds a banner ad view aligned to the bottom of a layer added over the activity's content, and
 * forwards pause, resume and destroy to that view. create must run before any other method,
 * because each of them uses the adView it builds, which is null until then. One ad is requested at
 * creation while the view stays hidden, and each setVisible(true) shows the view and requests
 * another. Load failures are retried through the listener, which calls loadAd again.
 */
package com.brisalin.spiritsweeper;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brisalin.account.AccountManager;

public final class AdBanner extends AccountManager {

	private AdView adView;
	String adUnitId;

	public AdBanner(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	@Override
	public final void create() {
		adView = new AdView(activity);
		adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
		adView.setAdListener( new AdBannerListener(this));
		adView.setBackgroundColor(Color.BLACK);
		RelativeLayout rl = new RelativeLayout(activity);
		RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(adView, adLayout);
		RelativeLayout.LayoutParams rlLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		activity.addContentView(rl, rlLayout);
		loadAd();
		// The view is hidden right after the first request starts, so the banner only appears once
		// setVisible(true) is called.
		adView.setVisibility(View.GONE);
	}

	@Override
	public final void setVisible(boolean visible) {
		if (visible) {
			adView.setVisibility(View.VISIBLE);
			loadAd();
		}
		else {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void pause() {
		adView.pause();
	}

	@Override
	public final void resume() {
		adView.resume();
	}

	@Override
	public final void destroy() {
		adView.destroy();
	}

	@Override
	public final void loadAd() {
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

}
