package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request (no ad network here). */
public final class c_2 {

    /** The request's builder. */
    public static final class a {
        /** build. */
        public c_2 a() {
            return new c_2();
        }
    }
}
