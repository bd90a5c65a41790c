package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for Google Play services' Place. */
public interface d {
    /** getId. */
    String b();

    /** getAddress. */
    CharSequence c();

    /** getName. */
    CharSequence d();

    /** getLatLng. */
    LatLng e();

    /** getViewport. */
    LatLngBounds f();

    /** getWebsiteUri. */
    Uri g();

    /** getPhoneNumber. */
    CharSequence h();

    /** getRating: negative when there is none. */
    float i();
}
