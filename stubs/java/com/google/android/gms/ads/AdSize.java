// Stand-in for Google mobile ads' AdSize: width and height in dp.
package com.google.android.gms.ads;

public final class AdSize {

    /** The 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
