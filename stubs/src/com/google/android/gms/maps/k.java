package com.google.android.gms.maps;

/** Stand-in for the wrapper that hands an OnMapClickListener to Google Maps. */
public final class k {
    final c.b listener;

    public k(c.b listener) {
        this.listener = listener;
    }
}
