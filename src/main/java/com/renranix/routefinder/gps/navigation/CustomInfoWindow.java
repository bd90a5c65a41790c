/*
 * Supplies the map's info window for a marker by filling one inflated layout with the marker's
 * title and snippet. Both adapter callbacks fill and return that same view, so its text always
 * comes from whichever marker was asked for last.
 */
package com.renranix.routefinder.gps.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class CustomInfoWindow implements GoogleMap.InfoWindowAdapter {
    /**
     * Inflated once in the constructor with no parent; every call of either callback returns this
     * same instance.
     */
    private final View view;
    private Context context;

    public CustomInfoWindow(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
    }


    private static void fillInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleView = view.findViewById(R.id.title);

        // An empty title or snippet clears the text that the reused view holds from an earlier
        // marker.
        if (!title.equals("")) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        String snippet = marker.getSnippet();
        TextView snippetView = view.findViewById(R.id.snippet);

        if (!snippet.equals("")) {
            snippetView.setText(snippet);
        } else {
            snippetView.setText("");
        }
    }

    /**
     * Because this returns a view rather than null, the map uses it as the whole window and does
     * not fall back to getInfoContents.
     */
    @Override
    public final View getInfoWindow(Marker marker) {
        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public final View getInfoContents(Marker marker) {
        fillInfoWindow(marker, view);
        return view;
    }
}
