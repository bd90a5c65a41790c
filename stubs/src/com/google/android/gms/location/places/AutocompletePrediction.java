package com.google.android.gms.location.places;

/** Stand-in for Google Play services' AutocompletePrediction: a place id and its text. */
public final class AutocompletePrediction {
    private final String placeId;
    private final String text;

    public AutocompletePrediction(String placeId, String text) {
        this.placeId = placeId;
        this.text = text;
    }

    public String getPlaceId() {
        return placeId;
    }

    @Override
    public String toString() {
        return text;
    }
}
