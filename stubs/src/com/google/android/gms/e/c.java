package com.google.android.gms.e;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task: a task that has completed successfully with its
 * result (which may be null); listeners are called on the main thread after the call returns.
 */
public final class c {
    private final Object result;

    public c(Object result) {
        this.result = result;
    }

    /** addOnCompleteListener. */
    public c a(final a listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(c.this);
            }
        });
        return this;
    }

    /** isSuccessful. */
    public boolean a() {
        return true;
    }

    /** getResult. */
    public Object b() {
        return result;
    }
}
