/*
 * Feeds a text field's drop-down with place predictions. Its filter sends the typed text and the
 * bounds given at construction to the Places geo data API, then swaps the adapter's rows for the
 * predictions that came back. getPrediction reads a row back by position, such as the row the user
 * picked.
 */
package com.renranix.routefinder.gps.navigation;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The search box's suggestions: as text is typed, the places that the Places API predicts for it
 * inside the bounds, one row each.
 */
public final class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> {
    private static final String TAG = "PlaceAutocomplete";
    private final GoogleApiClient apiClient;
    private final LatLngBounds bounds;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient apiClient, LatLngBounds bounds) {
        // Each row shows its prediction's toString in the layout's text1 view.
        super(context, android.R.layout.simple_expandable_list_item_1, android.R.id.text1);
        this.apiClient = apiClient;
        this.bounds = bounds;
    }

    public AutocompletePrediction getPrediction(int position) {
        return getItem(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<AutocompletePrediction> predictions = new ArrayList<>();
                // A null constraint, as when the text is cleared, publishes an empty list.
                if (constraint != null) {
                    try {
                        predictions.addAll(Places.GeoDataApi.getAutocompletePredictions(apiClient, constraint.toString(), bounds));
                    } catch (IOException e) {
                        // A failed query is only logged; the empty list is still published, so the
                        // old suggestions are cleared.
                        Log.e(TAG, "performFiltering: IOException: " + e.getMessage());
                    }
                }
                results.values = predictions;
                results.count = predictions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing first leaves only the newest predictions, never a mix with an earlier
                // query's rows.
                clear();
                addAll((List<AutocompletePrediction>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
