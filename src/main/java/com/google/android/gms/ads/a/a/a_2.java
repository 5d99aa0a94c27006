package com.google.android.gms.ads.a.a;

import android.os.Bundle;

import com.google.ads.legacy.h;

public final class a_2 implements h
{
    private Bundle a;

    /**
     * Returns the held Bundle itself, not a copy.
     */
    public final Bundle a() {
        return a;
    }
}
