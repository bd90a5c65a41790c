package com.google.android.gms.common.api;

/** Stand-in for Google Play services' ResultCallback. */
public interface k<R extends j> {
    /** onResult. */
    void a(R result);
}
