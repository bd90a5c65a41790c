package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's initializer (no ad network here). */
public final class MobileAds {

    /** Nothing to set up. */
    public static void initialize(Context context, String applicationId) {
    }
}
