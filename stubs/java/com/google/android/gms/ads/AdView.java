// Stand-in for Google mobile ads' AdView: a plain "Ad" placeholder banner, no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize size;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
        this.size = size;
        requestLayout();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads a request; the listener hears onAdLoaded on the main thread. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || size == null) {
            throw new IllegalStateException("Ad unit id and ad size must be set before loading");
        }
        Log.i("AdView", "load");
        // Always reports onAdLoaded and never calls onAdFailedToLoad or the other events, unlike
        // the SDK, where a load can fail.
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        Log.i("AdView", "destroy");
        main.removeCallbacksAndMessages(null);
    }

    public void resume() {
        Log.i("AdView", "resume");
    }

    public void pause() {
        Log.i("AdView", "pause");
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (size == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }
}
