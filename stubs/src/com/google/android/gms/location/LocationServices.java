package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play services' LocationServices, answering from the device. */
public final class LocationServices {
    /** The location API, for a client's builder. */
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static final class FusedLocationProviderApi {
        /** The device's last fix, or null. */
        public Location getLastLocation(GoogleApiClient client) {
            return FusedLocationProviderClient.lastFix(client.getContext());
        }
    }
}
