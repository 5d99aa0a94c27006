/*
 * Implements the deprecated NetworkExtras interface and exposes one Bundle through getExtras.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

import com.google.ads.mediation.NetworkExtras;

public final class AdMobExtras implements NetworkExtras
{
    private Bundle extras;

    /**
     * Returns the held Bundle itself, not a copy.
     */
    public final Bundle getExtras() {
        return extras;
    }
}
