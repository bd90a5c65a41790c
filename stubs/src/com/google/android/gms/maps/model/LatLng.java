package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLng. */
public final class LatLng {
    /** Latitude and longitude, in degrees. */
    public final double a, b;

    public LatLng(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + a + "," + b + ")";
    }
}
