package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's initializer (no ad network here). */
public final class h {

    /** initialize: nothing to set up. */
    public static void a(Context context, String applicationId) {
    }
}
