package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' API client. There are no Google Play services here: the
 * other stand-ins answer from the device. Connecting calls each connection callback on the main
 * thread after the call returns, unless the client was disconnected by then.
 */
public final class f {
    private final Context context;
    private final List<b> callbacks;
    private boolean connected;

    f(Context context, List<b> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** The context the client was built with, for the stand-ins that read the device. */
    public Context getContext() {
        return context;
    }

    /** connect: a connected client stays as it is. */
    public void b() {
        if (connected) {
            return;
        }
        connected = true;
        for (final b callback : callbacks) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (connected) {
                        callback.a((Bundle) null);
                    }
                }
            });
        }
    }

    /** disconnect. */
    public void c() {
        connected = false;
    }

    /** ConnectionCallbacks. */
    public interface b {
        /** onConnected. */
        void a(Bundle connectionHint);

        /** onConnectionSuspended. */
        void a(int cause);
    }

    /** OnConnectionFailedListener. */
    public interface c {
        /** onConnectionFailed. */
        void a(com.google.android.gms.common.b_2 result);
    }

    /** Builder. */
    public static final class a {
        /** Set for an auto-managed client, which connects by itself. */
        public com.google.android.gms.common.api.internal.f a;
        /** Client id. */
        public int b_3;
        /** Failure listener. */
        public c c;
        private final Context context;
        private final List<b> callbacks = new ArrayList<>();

        public a(Context context) {
            this.context = context;
        }

        /** addConnectionCallbacks. */
        public a a(b callback) {
            callbacks.add(callback);
            return this;
        }

        /** addOnConnectionFailedListener. */
        public a a(c listener) {
            this.c = listener;
            return this;
        }

        /** addApi: every API is served by the stand-ins. */
        public a a(Api api) {
            return this;
        }

        /** build. */
        public f a() {
            f client = new f(context, callbacks);
            if (a != null) {
                client.b();
            }
            return client;
        }
    }
}
