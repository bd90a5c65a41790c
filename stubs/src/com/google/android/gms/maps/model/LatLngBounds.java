package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLngBounds. */
public final class LatLngBounds {
    public final LatLng southwest, northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** getCenter. */
    public LatLng a() {
        return new LatLng((southwest.a + northeast.a) / 2, (southwest.b + northeast.b) / 2);
    }
}
