package com.google.a.a;

/**
 * Declares nothing itself; all members come from the parent interface.
 */
@Deprecated
public interface h extends com.google.android.gms.ads.a.a_2 { }
