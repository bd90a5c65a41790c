package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services' Places, answering from the device's own geocoder. A place's
 * id is its point, "latitude,longitude"; looking it up asks the geocoder for the address there.
 */
public final class Places {
    /** The place APIs, for a client's builder. */
    public static final Api GEO_DATA_API = new Api(), PLACE_DETECTION_API = new Api();
    public static final GeoData GeoDataApi = new GeoData();

    /** Half the side of a place's viewport, in degrees. */
    private static final double VIEWPORT = 0.005;

    /** Looks places up and predicts them. */
    public static final class GeoData {

        /**
         * Unlike the real API, which asks Google's Places service in the background, this asks the
         * device's Geocoder at once on the calling thread; only the callback is deferred.
         */
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            Geocoder geocoder = new Geocoder(client.getContext());
            List<Place> places = new ArrayList<>();
            String failure = null;
            for (String placeId : placeIds) {
                try {
                    String[] point = placeId.split(",");
                    List<Address> found = geocoder.getFromLocation(Double.parseDouble(point[0]),
                            Double.parseDouble(point[1]), 1);
                    if (found == null || found.isEmpty()) {
                        failure = "No place found for " + placeId;
                    } else {
                        places.add(toPlace(placeId, found.get(0)));
                    }
                } catch (IOException | RuntimeException e) {
                    failure = placeId + ": " + e;
                }
            }
            return new PendingResult<>(new PlaceBuffer(new Status(failure == null, failure), places));
        }

        /** Predictions for the typed text inside the bounds. */
        public List<AutocompletePrediction> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                       LatLngBounds bounds) throws IOException {
            List<Address> found = new Geocoder(client.getContext()).getFromLocationName(query, 5,
                    bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude,
                    bounds.northeast.longitude);
            if (found == null) {
                return Collections.emptyList();
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : found) {
                String text = address.getAddressLine(0) != null ? address.getAddressLine(0) : address.getFeatureName();
                predictions.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(), text));
            }
            return predictions;
        }
    }

    private static Place toPlace(String placeId, Address address) {
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
        // The rating is always -1 here, so no place ever has one.
        return new PlaceEntity(placeId, name, address.getAddressLine(0), address.getPhone(),
                address.getUrl() == null ? null : Uri.parse(address.getUrl()), latLng,
                new LatLngBounds(new LatLng(latLng.latitude - VIEWPORT, latLng.longitude - VIEWPORT),
                        new LatLng(latLng.latitude + VIEWPORT, latLng.longitude + VIEWPORT)), -1f);
    }
}
