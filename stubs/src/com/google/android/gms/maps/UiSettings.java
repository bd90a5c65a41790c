package com.google.android.gms.maps;

/** Stand-in for Google Maps' UiSettings. */
public final class UiSettings {

    /** The stand-in map shows no such button. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
