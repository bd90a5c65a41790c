package com.google.android.gms.maps.model;

import android.os.RemoteException;

/** Stand-in for Google Maps' RuntimeRemoteException. */
public final class e extends RuntimeException {

    public e(RemoteException cause) {
        super(cause);
    }
}
