package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad listener (no ad network here, so it is never called). */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
