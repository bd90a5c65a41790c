/*
 * Stores coordinates as given, unlike Google Maps, which clamps latitude and wraps longitude.
 */
package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLng. */
public final class LatLng {
    /** In degrees. */
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
