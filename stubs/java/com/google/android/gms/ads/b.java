// Stand-in for Google mobile ads' AdRequest (shipped short name b).
package com.google.android.gms.ads;

public final class b {

    b() {
    }
}
