package com.google.android.gms.e;

/** Stand-in for Google Play services' OnCompleteListener of a task. */
public interface a {
    /** onComplete. */
    void a(c task);
}
