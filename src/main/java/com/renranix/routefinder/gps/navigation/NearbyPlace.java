package com.renranix.routefinder.gps.navigation;

/**
 * One category of the near-by grid: its name, which is also the map search's query, and its
 * icon.
 */
public final class NearbyPlace {
    public String name;
    public int imageResId;

    public NearbyPlace(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }
}
