// Stand-in for Google mobile ads' AdSize (shipped short name d): width and height in dp.
package com.google.android.gms.ads;

public final class d {

    /** The 320x50 banner. */
    public static final d a = new d(320, 50);

    final int width;
    final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
