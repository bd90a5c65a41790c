package com.renranix.routefinder.gps.navigation;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

/**
 * The details of a place picked on the map screen, shown in its marker's info window.
 */
public final class PlaceInfo {
    public String name;
    public String address;
    public String phoneNumber;
    public String id;
    public Uri websiteUri;
    public LatLng latlng;
    public float rating;

    @Override
    public String toString() {
        return "PlaceInfo{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", id='" + id + '\'' +
                ", websiteUri=" + websiteUri +
                ", latlng=" + latlng +
                ", rating=" + rating +
                '}';
    }
}
