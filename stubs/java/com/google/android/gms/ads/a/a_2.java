// Stand-in for an empty Google mobile ads interface (shipped short name a_2), needed only to compile.
package com.google.android.gms.ads.a;

public interface a_2 {
}
