package com.google.android.gms.common;

/** Stand-in for Google Play services' connection result (only its type is used). */
public final class b_2 {
}
