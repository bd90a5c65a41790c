package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (Google Maps cannot run here). Its plain view is a blank
 * area centred on the camera's target at a fixed scale: markers show as dots, a marker's info
 * window as the adapter's view at the top, and a tap at (x, y) is turned into the point there
 * and handed to the click listener.
 */
public final class c {
    /** Degrees of latitude and longitude per pixel of the view. */
    private static final double SCALE = 0.0001;

    final MapView view;
    public final Delegate a = new Delegate();
    private final List<com.google.android.gms.maps.model.c> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private a infoWindowAdapter;
    private b clickListener;
    private com.google.android.gms.maps.model.c infoWindowMarker;
    private View infoWindow;

    c(Context context) {
        view = new MapView(context);
    }

    /** moveCamera. */
    public void a(CameraUpdate update) {
        target = update.target;
        view.invalidate();
    }

    /** clear: removes every marker. */
    public void a() {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        view.invalidate();
    }

    /** addMarker. */
    public com.google.android.gms.maps.model.c a(com.google.android.gms.maps.model.d options) {
        com.google.android.gms.maps.model.c marker = new com.google.android.gms.maps.model.c(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** getUiSettings. */
    public g b() {
        return new g();
    }

    /** For the marker stand-in: shows the marker's info window, as the adapter gives it. */
    public void showInfoWindow(com.google.android.gms.maps.model.c marker) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.a(marker);
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.b(marker);
        }
        if (window == null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.a());
            window = title;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        infoWindowMarker = marker;
        infoWindow = window;
    }

    /** For the marker stand-in. */
    public void hideInfoWindow(com.google.android.gms.maps.model.c marker) {
        if (marker == infoWindowMarker) {
            view.removeView(infoWindow);
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** For the marker stand-in. */
    public boolean isInfoWindowShown(com.google.android.gms.maps.model.c marker) {
        return marker == infoWindowMarker;
    }

    /** The map's delegate. */
    public final class Delegate {
        /** setInfoWindowAdapter. */
        public void a(j adapter) throws RemoteException {
            infoWindowAdapter = adapter.adapter;
        }

        /** setMyLocationEnabled(true): the device's position is marked by the app itself. */
        public void b() throws RemoteException {
        }

        /** setOnMapClickListener. */
        public void a(k listener) throws RemoteException {
            clickListener = listener.listener;
        }
    }

    /** InfoWindowAdapter. */
    public interface a {
        /** getInfoWindow. */
        View a(com.google.android.gms.maps.model.c marker);

        /** getInfoContents. */
        View b(com.google.android.gms.maps.model.c marker);
    }

    /** OnMapClickListener. */
    public interface b {
        /** onMapClick. */
        void a(LatLng point);
    }

    /** The map's plain view. */
    final class MapView extends FrameLayout {
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE0, 0xF2, 0xE9));
            setWillNotDraw(false);
            markerPaint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (com.google.android.gms.maps.model.c marker : markers) {
                LatLng position = marker.getPosition();
                float x = (float) (getWidth() / 2.0 + (position.b - target.b) / SCALE);
                float y = (float) (getHeight() / 2.0 - (position.a - target.a) / SCALE);
                canvas.drawCircle(x, y, 12, markerPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                clickListener.a(new LatLng(target.a - (event.getY() - getHeight() / 2.0) * SCALE,
                        target.b + (event.getX() - getWidth() / 2.0) * SCALE));
            }
            return true;
        }
    }
}
