// Stand-in for the IGAWorks analytics IgawAdbrix: not served; each call is logged (tag "IGAW") with its values.
package com.igaworks.adbrix;

import android.util.Log;

import com.igaworks.adbrix.interfaces.ADBrixInterface.CohortVariable;

public final class IgawAdbrix {

    private IgawAdbrix() {
    }

    public static void buy(String name) {
        Log.i("IGAW", "buy " + name);
    }

    public static void retention(String name) {
        Log.i("IGAW", "retention " + name);
    }

    public static void setCustomCohort(CohortVariable cohort, String value) {
        Log.i("IGAW", "setCustomCohort " + cohort + " " + value);
    }

    public static void firstTimeExperience(String name) {
        Log.i("IGAW", "firstTimeExperience " + name);
    }
}
