/*
 * Shows a map for searching places and acts on a tapped point according to the int extra "Val",
 * which is read into the static mode. Setup runs in order: onCreate either finds both location
 * permissions or requests them, initMap (called from onCreate or the permission result) asks for
 * the map, and onMapReady wires the search box, buttons and map-click listener only while
 * permission is held. Places arrive from an autocomplete pick, a picker result or a typed geocoder
 * query; the first two share placeResultCallback, which stores selectedPlace and calls moveCamera.
 * In mode 1 a tapped point starts turn-by-turn navigation; modes 2 and 3 store it in
 * RouteFragment's static source or destination fields and close.
 */
package com.renranix.routefinder.gps.navigation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renranix.routefinder.gps.navigation.location.RouteFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapsActivity extends FragmentActivity
        implements GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    private static final String TAG = "MapActivity";
    /**
     * Southwest corner (-40, -168) and northeast corner (71, 136); these bounds are handed to the
     * autocomplete adapter.
     */
    private static final LatLngBounds defaultBounds = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    /**
     * Read from the "Val" extra at the end of onCreate, defaulting to 0; the map-click handler
     * checks it on every tap.
     */
    public static int mode;
    FusedLocationProviderClient locationClient;
    Intent intent;
    PlaceInfo selectedPlace;
    PlaceAutocompleteAdapter placeAdapter;
    /**
     * Set only by moveCamera when a place is given; the place-info button toggles this marker's
     * info window.
     */
    Marker marker;
    AutoCompleteTextView searchInput;
    GoogleApiClient apiClient;
    /**
     * Gate for getDeviceLocation and for the wiring in onMapReady; it becomes TRUE only when both
     * permissions are held at create time or every requested permission is granted.
     */
    private Boolean locationPermissionGranted = Boolean.FALSE;
    GoogleMap map;
    /**
     * Set from the tapped point in mode 1 and concatenated by startNavigation into the navigation
     * URI.
     */
    private String destinationLat;
    private String destinationLng;
    private ImageView gpsButton, placeInfoButton, placePickerButton;

    /**
     * Clears every marker, then adds at most one: a titled marker with a multi-line snippet when
     * placeInfo is given, or a bare marker in mode 1.
     */
    private void moveCamera(LatLng latLng, PlaceInfo placeInfo) {
        Log.d(TAG, "moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.clear();

        // A new CustomInfoWindow is created and installed on every call; the map shows the
        // marker's title and snippet through it.
        CustomInfoWindow customInfoWindow = new CustomInfoWindow(this);
        map.setInfoWindowAdapter(customInfoWindow);


        if (placeInfo != null) {
            try {
                // For a place with address "1 Main St" and rating 4.5 the snippet reads "Address:
                // 1 Main St\nPhone Number: …\nWebsite: …\nPrice Rating: 4.5\n"; any null field
                // appears as the text "null".
                String snippet = "Address: " + placeInfo.address + "\n" +
                        "Phone Number: " + placeInfo.phoneNumber + "\n" +
                        "Website: " + placeInfo.websiteUri + "\n" +
                        "Price Rating: " + placeInfo.rating + "\n";
                MarkerOptions options = new MarkerOptions()
                        .position(latLng);
                options.title(placeInfo.name);
                options.snippet(snippet);

                // Only this branch stores the marker, so the place-info button always acts on the
                // last place shown.
                marker = map.addMarker(options);
            } catch (NullPointerException e) {
                Log.e(TAG, "moveCamera: NullPointerException: " + e.getMessage());
            }
        } else if (mode == 1)//In mode 1 add a marker without title
        {
            map.addMarker(new MarkerOptions().position(latLng));
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void startNavigation() {
        // With destinationLat "12.5" and destinationLng "77.1" this gives
        // google.navigation:q=12.5,77.1.
        String uri = "google.navigation:q=" + destinationLat + "," + destinationLng;//Navigate to the corressponding destination point
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri));

        // DONUT is API 4, so on later devices the intent is limited to the Google Maps package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT)//With this map will open in google maps and will start Navigation to that point
        {
            intent.setPackage("com.google.android.apps.maps");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // If that package cannot take the intent, the same URI is sent without a package so
            // any app that handles it may open; when none does, a toast asks for the maps app.
            try {
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(uri));
                startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerEx) {
                Toast.makeText(getApplicationContext(), "Please install google maps application", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Takes the typed search text, asks the Geocoder for at most one match, and centres the map on
     * that match.
     */
    private void geoLocate() {
        Log.d(TAG, "geoLocate: geolocating");
        final String searchString = searchInput.getText().toString();

        final Geocoder geocoder = new Geocoder(getApplicationContext());
        // The lookup waits on the network, so it runs off the main thread and the map is moved
        // back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts empty, so a lookup that fails with IOException leaves nothing to show and
                // the UI step does nothing.
                List<Address> list = new ArrayList<>();
                try {
                    list = geocoder.getFromLocationName(searchString, 1);
                } catch (IOException e) {
                    Log.e(TAG, "geoLocate: IOException: " + e.getMessage());
                }
                // Copied into a final local so the inner Runnable can capture it.
                final List<Address> found = list;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (found.size() > 0) {
                            Address address = found.get(0);
                            Log.d(TAG, "geoLocate: found a location: " + address.toString());

                            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                            String label = address.getAddressLine(0);
                            Log.d(TAG, "moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
                            // Unlike moveCamera, this path does not clear the map, so earlier
                            // markers stay.
                            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                            // A first address line equal to "My Location" gets no marker; any
                            // other label, null included, gets a titled marker.
                            if (!"My Location".equals(label)) {
                                MarkerOptions options = new MarkerOptions()
                                        .position(latLng);
                                options.title(label);
                                map.addMarker(options);
                            }
                            // The keyboard is hidden only when a match was found.
                            hideKeyboard();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Asks the fused provider for the last known location and, on success, centres on it and marks
     * it; while locationPermissionGranted is FALSE it does nothing. It runs from initMap,
     * onMapReady and the GPS button.
     */
    final void getDeviceLocation() {
        Log.e(TAG, "getDeviceLocation: getting the devices current location");

        // A new client is fetched on every call.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        try {
            if (locationPermissionGranted) {
                final Task<Location> location = locationClient.getLastLocation();
                location.addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        // Only a non-null result is marked; otherwise an error bar is shown.
                        if (task.isSuccessful() && task.getResult() != null) {
                            Location currentLocation = task.getResult();
                            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                            map.addMarker(new MarkerOptions().position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));

                        } else {
                            org.a.a.CookieBar.build(MapsActivity.this)
                                    .setTitle("Unable To Get Current Location")
                                    .setMessage("Check Your Internet Connection And Try Again")
                                    .useErrorColors()
                                    .show();

                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // A permission that is no longer held surfaces here as a SecurityException and is only
            // logged.
            Log.e(TAG, "getDeviceLocation: SecurityException: " + e.getMessage());
        }
    }


    /**
     * The tapped row's prediction supplies a place id, and the details for that id come back
     * through placeResultCallback.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            hideKeyboard();
            final String placeId = placeAdapter.getPrediction(position).getPlaceId();
            Places.GeoDataApi.getPlaceById(apiClient, placeId)
                    .setResultCallback(placeResultCallback);
        }
    };


    /**
     * Turns a place-details result into selectedPlace and shows it with moveCamera; it serves both
     * the autocomplete pick and the picker result from onActivityResult.
     */
    private ResultCallback<PlaceBuffer> placeResultCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.d(TAG, "onResult: Place query did not complete successfully: " + places.getStatus().toString());
                // release() runs both on this early return and after moveCamera.
                places.release();
                return;
            }
            final Place place = places.get(0);

            try {
                // A fresh PlaceInfo replaces any earlier one; if a getter throws
                // NullPointerException, the fields set before it are kept and the rest stay unset.
                selectedPlace = new PlaceInfo();
                selectedPlace.name = place.getName().toString();
                Log.d(TAG, "onResult: name: " + place.getName());
                selectedPlace.address = place.getAddress().toString();
                Log.d(TAG, "onResult: address: " + place.getAddress());
                selectedPlace.id = place.getId();
                Log.d(TAG, "onResult: id:" + place.getId());
                selectedPlace.latlng = place.getLatLng();
                Log.d(TAG, "onResult: latlng: " + place.getLatLng());
                selectedPlace.rating = place.getRating();
                Log.d(TAG, "onResult: rating: " + place.getRating());
                // String.valueOf turns a missing phone number into the text "null".
                selectedPlace.phoneNumber = String.valueOf(place.getPhoneNumber());
                Log.d(TAG, "onResult: phone number: " + place.getPhoneNumber());
                selectedPlace.websiteUri = place.getWebsiteUri();
                Log.d(TAG, "onResult: website uri: " + place.getWebsiteUri());

                Log.d(TAG, "onResult: place: " + selectedPlace.toString());
            } catch (NullPointerException e) {
                Log.e(TAG, "onResult: NullPointerException: " + e.getMessage());
            }


            // A place without a viewport is centred on its own point.
            LatLng center = place.getViewport() != null ? place.getViewport().getCenter() : place.getLatLng();
            // moveCamera clears the map and adds a marker titled with the place name and carrying
            // the details snippet.
            moveCamera(center, selectedPlace);


            places.release();
        }
    };


    /**
     * Stores the map and, only while permission is held, starts a location fetch and wires search,
     * buttons and map taps; without permission the map is left unconfigured.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        //Initialize Google Maps Object
        map = googleMap;

        if (locationPermissionGranted) {

            //Get Current Location
            getDeviceLocation();

            // The check passes when at least one of the two permissions is granted; with both
            // missing, nothing below is set up.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // neither location permission granted
            } else {
                //Display Current Location
                map.setMyLocationEnabled(true);
                // configure the map's UI settings
                UiSettings uiSettings = map.getUiSettings();
                // The map's own my-location button is turned off; gpsButton calls
                // getDeviceLocation instead.
                uiSettings.setMyLocationButtonEnabled(false);

                //Initialize Google Api Client
                Log.d(TAG, "init: initializing");

                GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
                clientBuilder.addApi(Places.GEO_DATA_API);
                clientBuilder.addApi(Places.PLACE_DETECTION_API);
                // client id 0, managed with this activity, which also handles connection failures
                clientBuilder.enableAutoManage(this, 0, this);

                // With auto-manage enabled, the built client is connected and disconnected along
                // with this activity's lifecycle.
                apiClient = clientBuilder.build();

                // A picked suggestion goes to autocompleteClickListener, which fetches that
                // place's details.
                searchInput.setOnItemClickListener(autocompleteClickListener);
                placeAdapter = new PlaceAutocompleteAdapter(this, apiClient,
                        defaultBounds);
                searchInput.setAdapter(placeAdapter);//use to locate places on Search Bar

                searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // Search, done, or any key-down event runs the geocoder lookup; other
                        // keyboard actions come without a key event.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_DONE
                                || keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                                || keyEvent.getAction() == KeyEvent.KEYCODE_ENTER)) {
                            //execute our method for searching
                            geoLocate();
                        }

                        // Returning false leaves the action to the default handling as well.
                        return false;
                    }
                });

                // Re-centres on the device each time it is tapped and adds another marker without
                // clearing the map.
                gpsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(TAG, "onClick: clicked gps icon");
                        getDeviceLocation();
                    }
                });

                placeInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(TAG, "onClick: clicked place info");
                        // Before any place has been shown, marker is null, and the resulting
                        // NullPointerException is only logged.
                        try {
                            // hide the info window if it is shown, otherwise show it
                            if (marker.isInfoWindowShown()) {
                                marker.hideInfoWindow();
                            } else {
                                Log.e(TAG, "onClick: place info: " + selectedPlace.toString());
                                marker.showInfoWindow();
                            }
                        } catch (NullPointerException e) {
                            Log.e(TAG, "onClick: NullPointerException: " + e.getMessage());
                        }
                    }
                });

                hideKeyboard();


                // Every tap clears the map and marks the tapped point; modes 1 to 3 then show a
                // bottom bar with auto-dismiss turned off whose OK acts on the point, and any
                // other mode only marks it.
                GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onMapClick(final LatLng point) {

                        map.clear();
                        map.addMarker(new MarkerOptions().position(point));
                        if (mode == 1) {
                            org.a.a.CookieBar.build(MapsActivity.this).setTitle("Drive To Selected Location")
                                    .setAction("OK", new org.a.a.OnActionClickListener() {
                                        @Override
                                        public void onClick() {
                                            // Navigation starts only when online; offline, an
                                            // error bar is shown at the bottom instead and the
                                            // point is not kept.
                                            if (isNetworkAvailable()) {
                                                Log.e("This", "is" + String.valueOf(point));
                                                destinationLat = String.valueOf(point.latitude);
                                                destinationLng = String.valueOf(point.longitude);

                                                startNavigation();
                                            } else {
                                                org.a.a.CookieBar.build(MapsActivity.this)
                                                        .setTitle("No Internet Connection")
                                                        .setMessage("Check Your Internet Connection And Try Again").useErrorColors().showAtBottom().show();
                                            }
                                        }
                                    })
                                    .disableAutoDismiss()
                                    .showAtBottom()
                                    .show();
                        } else if (mode == 2) {
                            org.a.a.CookieBar.build(MapsActivity.this).setTitle("Select Location")
                                    .setAction("OK", new org.a.a.OnActionClickListener() {
                                        @Override
                                        public void onClick() {
                                            if (isNetworkAvailable()) {
                                                // The point is stored both as strings and as floats
                                                // in RouteFragment's static source fields before
                                                // this screen closes.
                                                RouteFragment.sourceLatitude = String.valueOf(point.latitude);
                                                RouteFragment.sourceLongitude = String.valueOf(point.longitude);
                                                RouteFragment.startLatitude = (float) point.latitude;
                                                RouteFragment.startLongitude = (float) point.longitude;

                                                Log.e("This", "is" + String.valueOf(point));
                                                // No result intent is set; the point travels only
                                                // through the static fields.
                                                finish();
                                            } else {
                                                org.a.a.CookieBar.build(MapsActivity.this)
                                                        .setTitle("No Internet Connection")
                                                        .setMessage("Check Your Internet Connection And Try Again").useErrorColors().showAtBottom().show();
                                            }
                                        }
                                    })
                                    .disableAutoDismiss()
                                    .showAtBottom()
                                    .show();
                        } else if (mode == 3) {
                            org.a.a.CookieBar.build(MapsActivity.this).setTitle("Select Destination")
                                    .setAction("OK", new org.a.a.OnActionClickListener() {
                                        @Override
                                        public void onClick() {
                                            if (isNetworkAvailable()) {
                                                // Same as mode 2, except that the point goes into
                                                // the destination and end fields.
                                                RouteFragment.destinationLatitude = String.valueOf(point.latitude);
                                                RouteFragment.destinationLongitude = String.valueOf(point.longitude);
                                                RouteFragment.endLatitude = (float) point.latitude;
                                                RouteFragment.endLongitude = (float) point.longitude;
                                                finish();
                                            } else {
                                                org.a.a.CookieBar.build(MapsActivity.this)
                                                        .setTitle("No Internet Connection")
                                                        .setMessage("Check Your Internet Connection And Try Again").useErrorColors().showAtBottom().show();
                                            }
                                        }
                                    })
                                    .disableAutoDismiss()
                                    .showAtBottom()
                                    .show();

                        }

                    }
                };
                map.setOnMapClickListener(mapClickListener);
            }
        }

    }

    /**
     * Connection failures reported by the auto-managed client are ignored.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        //when Client Is Not Connected
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK carries the chosen place, serialized as bytes under
        // "selected_place".
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // read the picked place from the result intent
                Preconditions.checkNotNull(data, "intent must not be null");
                Preconditions.checkNotNull(this, "context must not be null");
                byte[] placeBytes = data.getByteArrayExtra("selected_place");
                final Place place = placeBytes == null
                        ? null : SafeParcelableSerializer.deserializeFromBytes(placeBytes, PlaceEntity.CREATOR);
                Places.GeoDataApi.getPlaceById(apiClient, place.getId())
                        .setResultCallback(placeResultCallback);

            }
        }
    }

    /**
     * Sets the window's soft-input mode to always hidden, which hides the keyboard for this
     * window.
     */
    final void hideKeyboard() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        searchInput = findViewById(R.id.input_search);
        gpsButton = findViewById(R.id.ic_gps);
        placeInfoButton = findViewById(R.id.place_info);
        placePickerButton = findViewById(R.id.place_picker);
        // The search box starts hidden; its listeners are still attached in onMapReady.
        searchInput.setVisibility(View.GONE);

        Log.d(TAG, "getLocationPermission: getting location permissions");
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With both permissions already granted, the map is set up right away; otherwise setup
            // waits for onRequestPermissionsResult with request code 1.
            locationPermissionGranted = Boolean.TRUE;
            initMap();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        // A missing "Val" extra gives mode 0, in which a map tap only places a marker.
        intent = getIntent();
        //get the Value from the Intent
        mode = intent.getIntExtra("Val", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requests the map asynchronously, so map is assigned only in onMapReady; the location fetch
     * started here completes later through its listener.
     */
    private void initMap() {
        Log.d(TAG, "initMap: initializing map");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        getDeviceLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: called.");
        // Starts as FALSE, so a cancelled request with an empty grantResults leaves the map
        // uninitialised.
        locationPermissionGranted = Boolean.FALSE;

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    // A single denied entry stops here with the flag FALSE, for example fine
                    // granted but coarse denied; only when every entry is granted does initMap
                    // run.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            locationPermissionGranted = Boolean.FALSE;
                            Log.d(TAG, "onRequestPermissionsResult: permission failed");
                            return;
                        }
                    }
                    Log.d(TAG, "onRequestPermissionsResult: permission granted");
                    locationPermissionGranted = Boolean.TRUE;
                    //initialize our map
                    initMap();
                }
            }
        }
    }
}
