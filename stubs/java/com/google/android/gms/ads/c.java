// Stand-in for Google mobile ads' AdRequest.Builder (shipped short name c).
package com.google.android.gms.ads;

public final class c {

    /** Builds the request. */
    public b a() {
        return new b();
    }
}
