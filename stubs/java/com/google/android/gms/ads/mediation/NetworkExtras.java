// Stand-in for Google mobile ads' empty NetworkExtras interface, needed only to compile.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
