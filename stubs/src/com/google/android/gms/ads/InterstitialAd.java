package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial ad: there is no ad network here, so no ad is ever
 * loaded and none is shown.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad network is reached. */
    public void loadAd(AdRequest request) {
    }

    /** The listener is never called, as nothing loads or closes. */
    public void setAdListener(AdListener listener) {
    }

    /** Always false here. */
    public boolean isLoaded() {
        return false;
    }

    /** There is nothing loaded to show. */
    public void show() {
    }
}
