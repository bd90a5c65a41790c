package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for Google Maps' CameraUpdateFactory. */
public final class b {

    /** newLatLng. */
    public static CameraUpdate a(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
