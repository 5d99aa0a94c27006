/*
 * Deprecated empty interface that makes old-package extras usable wherever the newer NetworkExtras
 * type is expected.
 */
package com.google.ads.mediation;

/**
 * Code using this name gets a deprecation warning.
 */
@Deprecated
public interface NetworkExtras extends com.google.android.gms.ads.mediation.NetworkExtras { }
