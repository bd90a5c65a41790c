package com.google.android.gms.common.api.internal;

import android.app.Activity;

/** Stand-in for the activity that an auto-managed Google Play services client lives with. */
public final class f {

    public f(Activity activity) {
    }
}
