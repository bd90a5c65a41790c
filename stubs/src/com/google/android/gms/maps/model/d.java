package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' MarkerOptions. */
public final class d {
    LatLng position;
    /** Title. */
    public String a_4;
    /** Snippet. */
    public String b_3;

    /** position. */
    public d a(LatLng latLng) {
        position = latLng;
        return this;
    }
}
