package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.f;

/** Stand-in for Google Play services' LocationServices, answering from the device. */
public final class d {
    /** The location API, for a client's builder. */
    public static final Api a = new Api();
    /** FusedLocationApi. */
    public static final FusedLocationApi b = new FusedLocationApi();

    /** getFusedLocationProviderClient. */
    public static com.google.android.gms.location.b a(Activity activity) {
        return new com.google.android.gms.location.b(activity);
    }

    /** FusedLocationProviderApi. */
    public static final class FusedLocationApi {
        /** getLastLocation: the device's last fix, or null. */
        public Location a(f client) {
            return com.google.android.gms.location.b.lastFix(client.getContext());
        }
    }
}
