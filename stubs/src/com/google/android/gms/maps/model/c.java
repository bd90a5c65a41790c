package com.google.android.gms.maps.model;

import android.os.RemoteException;

/** Stand-in for Google Maps' Marker. */
public final class c {
    private final com.google.android.gms.maps.c map;
    private final LatLng position;
    private final String title, snippet;
    public final Delegate a = new Delegate();

    public c(com.google.android.gms.maps.c map, d options) {
        this.map = map;
        position = options.position;
        title = options.a_4;
        snippet = options.b_3;
    }

    public LatLng getPosition() {
        return position;
    }

    /** getTitle. */
    public String a() {
        return title;
    }

    /** getSnippet. */
    public String b() {
        return snippet;
    }

    /** isInfoWindowShown. */
    public boolean c() {
        return map.isInfoWindowShown(this);
    }

    /** The marker's delegate. */
    public final class Delegate {
        /** showInfoWindow: asks the map's InfoWindowAdapter for the view. */
        public void c() throws RemoteException {
            map.showInfoWindow(c.this);
        }

        /** hideInfoWindow. */
        public void d() throws RemoteException {
            map.hideInfoWindow(c.this);
        }
    }
}
