package com.google.android.gms.maps;

/** Stand-in for the wrapper that hands an InfoWindowAdapter to Google Maps. */
public final class j {
    final c.a adapter;

    public j(c.a adapter) {
        this.adapter = adapter;
    }
}
