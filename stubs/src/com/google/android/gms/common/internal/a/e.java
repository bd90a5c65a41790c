package com.google.android.gms.common.internal.a;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Google Play services' reading of a Parcelable from bytes. */
public final class e {

    /** deserializeFromBytes. */
    public static <T extends Parcelable> T a(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
