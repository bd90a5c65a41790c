package com.google.android.gms.maps;

import android.os.RemoteException;

/** Stand-in for Google Maps' UiSettings. */
public final class g {
    public final Delegate a = new Delegate();

    /** The settings' delegate. */
    public static final class Delegate {
        /** setMyLocationButtonEnabled(false): the stand-in map shows no such button. */
        public void a() throws RemoteException {
        }
    }
}
