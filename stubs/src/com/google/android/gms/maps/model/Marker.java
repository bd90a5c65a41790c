/*
 * Fixes position, title and snippet at creation; Google Maps' Marker can also change them later
 * through setters.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for Google Maps' Marker. */
public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private final String title, snippet;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    /** Asks the map's InfoWindowAdapter for the view. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }
}
