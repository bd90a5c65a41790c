package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.j;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play services' PlaceBuffer: the places a look-up found. */
public final class e implements j {
    private final Status status;
    private final List<d> places;

    public e(Status status, List<d> places) {
        this.status = status;
        this.places = new ArrayList<>(places);
    }

    /** getStatus. */
    public Status a() {
        return status;
    }

    /** get. */
    public d b(int index) {
        return places.get(index);
    }

    /** release. */
    public void w_() {
        places.clear();
    }
}
