package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial ad: there is no ad network here, so no ad is ever
 * loaded and none is shown.
 */
public final class g {
    public final State a = new State();

    public g(Context context) {
    }

    /** setAdUnitId. */
    public void a(String adUnitId) {
    }

    /** loadAd: no ad network is reached. */
    public void a(c_2 request) {
    }

    /** setAdListener: the listener is never called, as nothing loads or closes. */
    public void a(a_2 listener) {
    }

    /** The ad's state. */
    public static final class State {
        /** isLoaded: always false here. */
        public boolean a() {
            return false;
        }

        /** show: there is nothing loaded to show. */
        public void c() {
        }
    }
}
