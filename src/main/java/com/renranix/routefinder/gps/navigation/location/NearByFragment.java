/*
 * Shows a grid of nearby place categories plus a free-text search, and hands the chosen query and
 * the device's last known position to a maps app as a geo URI. onCreateView builds the grid from
 * two parallel arrays, connects the location client and starts a 100 ms poll of the search field.
 * Each click path stores its query in placeQuery, passes the checkPlayServices gate and then calls
 * openMaps, which reads the last fix through onConnected before launching. The grid's item-click
 * listener is replaced in three places, so the one in force is whichever ran last. onDestroyView
 * clears the list, stops the poll and disconnects the client.
 */
package com.renranix.routefinder.gps.navigation.location;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.renranix.routefinder.gps.navigation.NearbyGridAdapter;
import com.renranix.routefinder.gps.navigation.R;
import com.renranix.routefinder.gps.navigation.NearbyPlace;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class NearByFragment extends Fragment implements
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Parallel to placeIcons: the name at index i is paired with the icon at index i. Both hold 42
     * entries, and the grid loop indexes placeIcons by placeNames' length, so the two arrays must
     * stay the same length and in the same order.
     */
    private String placeNames[] = {
            "Historical Places", "Museum", "Park","Sports Club", "Stadium", "Zoo",
            "College", "School", "University",
            "Bar Club", "Beauty Salon",
            "Bowling", "Casino",
            "Cinema", "Snooker Club",
            "Atm", "Bank", "Currency Changer",
            "Bakery", "Cafe",
            "Hotel", "Auto Mechanic",
            "Gas Station", "Petrol Pump",
            "Ambulance", "Dentist", "Doctor", "Fire Station",
            "Hospital", "Rescue Center", "Medical College", "Pet Store", "Pharmacy", "Mosque",
            "Church", "Temple", "Jewelery Store", "Shoe Store", "Shopping Mall", "Airport",
            "Bus Stop", "Railway Station"
    };
    private int[] placeIcons = {
            R.drawable._historical_places, R.drawable._museum, R.drawable._park, R.drawable._sport_club, R.drawable._stadium, R.drawable._zoo,
            R.drawable._college, R.drawable._school, R.drawable._university,
            R.drawable._bar_club, R.drawable._beuty_salon,
            R.drawable._bowling, R.drawable._casino,
            R.drawable._cinema, R.drawable._snooker_club,
            R.drawable._atm, R.drawable._bank, R.drawable._currency_exchange,
            R.drawable._bakery,R.drawable._cafe, R.drawable._hostel,
            R.drawable._auto_mechanic, R.drawable._gas_station,
            R.drawable._petrol_pump, R.drawable._ambulance, R.drawable._dentist, R.drawable._doctor,
            R.drawable._fire_station, R.drawable._hospital, R.drawable._rescue_center,R.drawable._medical_college,
            R.drawable._pet_store ,R.drawable._pharmacy, R.drawable._mosque,
            R.drawable._church, R.drawable._temple, R.drawable._jewelery_store, R.drawable._shoe_store, R.drawable._shopping_mall, R.drawable._airport,
            R.drawable._bus_stop,R.drawable._railway_station
    };

    /**
     * Written by each click path just before openMaps reads it.
     */
    private String placeQuery;
    /**
     * Strings made by String.valueOf from the fix, such as 12.5 giving "12.5". Both are null until
     * a fix arrives, and openMaps treats a null latitude as no location.
     */
    private String latitude, longitude;
    GridView gridView;
    NearbyGridAdapter adapter;
    /**
     * Appended to in onCreateView and emptied in onDestroyView.
     */
    ArrayList<NearbyPlace> places = new ArrayList<>();
    NearbyPlace item;

    private AutoCompleteTextView searchInput;
    private TextView searchView;
    /**
     * The last text the poll saw in the search field, used as the query when the search row is
     * tapped.
     */
    private String searchText;

    //ad view
    private AdView adView;

    // google api client
    private GoogleApiClient apiClient;

    // runs the search field's polling while the view is shown
    private Handler handler;

    /**
     * Builds a geo URI from the device's last fix and the encoded query. For example, 12.5, 77.6
     * and "Gas Station" give "geo:12.5,77.6?q=Gas%20Station".
     */
    private void openMaps() {
        // The fix is read again here, since none may have come when the client connected or
        // before the permission was granted.
        onConnected(null);
        // Both coordinates are set together, so checking latitude alone covers longitude too.
        if (latitude == null) {
            org.a.a.CookieBar.build(getActivity()).setTitle("Unable To Get Current Location").setMessage("Check Your Internet Connection And Try Again").useErrorColors().show();
            return;
        }
        String uriString = "geo:" + latitude + "," + longitude + "?q=" + Uri.encode(placeQuery);
        Uri gmmIntentUri = Uri.parse(uriString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricts the intent to the Google Maps package; when no such app exists, the fallback
        // below resends the same URI with no package, so any app that handles geo URIs can open
        // it.
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerException) {
                // Reached only when no installed app accepts the geo URI at all.
                Toast.makeText(getActivity(), "Please install google maps application",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);

        // Initializes the ads SDK with the app id from the string resource before the banner
        // requests an ad.
        MobileAds.initialize(getActivity(), getActivity().getResources().getString(R.string.myappid_id));

        adView = view.findViewById(R.id.adViewthird);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        searchInput = view.findViewById(R.id.input_search);
        searchView = view.findViewById(R.id.search_view_near_by);
        searchView.setOnClickListener(this);
        // The client is built once per fragment instance and reused if the view is created again.
        // It is connected here and disconnected in onDestroyView, so each view gets one connect
        // and one disconnect.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(Objects.requireNonNull(getActivity()))
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        apiClient.connect();


        gridView = view.findViewById(R.id.grid_view_near_by);
        // Builds one NearbyPlace per category, so the grid starts with all 42 entries in array
        // order.
        int i=0;
        while (i < placeNames.length){
            item = new NearbyPlace(placeNames[i], placeIcons[i]);
            places.add(item);
            i++;
        }

        adapter = new NearbyGridAdapter(getContext(), places);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Indexing placeNames by position is correct only while the grid shows the full
                // unfiltered list.
                placeQuery = placeNames[position];

                if (checkPlayServices()) {
                    openMaps();
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Lowercased in the device locale, so typing "Bank" passes "bank" to the adapter.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Reads the name from the tapped cell's label instead of indexing
                        // placeNames, because the text was just passed to the adapter's filter and
                        // positions may no longer match the array.
                        String name = ((TextView) view.findViewById
                                (R.id.nearby_label_grid)).getText().toString();

                        placeQuery = name;

                        if (checkPlayServices()) {
                            openMaps();
                        }
                    }
                });

                // Logs the current filter text at error level on every keystroke.
                Log.e("NearBy", "int = " + text);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters again with the field's final text after the edit completes.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });


        // Polls the search field every 100 ms to update the search entry and the grid click handling
        handler = new Handler();
        // Reschedules itself every 100 ms until the view is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // With text present, the search row shows it; typing "pizza" shows "Search:
                // pizza". It also saves the text in searchText for onClick.
                if (!searchInput.getText().toString().isEmpty()) {
                    searchView.setVisibility(View.VISIBLE);
                    searchText = searchInput.getText().toString();
                    searchView.setText("Search: " + searchText);
                } else {
                    searchView.setVisibility(View.GONE);

                    // While the field is empty, every poll installs a new listener that checks
                    // location providers before opening the map. The label-reading listener set on
                    // text change stays in force until the field is cleared again.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            placeQuery = placeNames[position];
                            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            boolean gps_enabled = false;
                            boolean network_enabled = false;
                            try {
                                // Each provider check is wrapped on its own, so an exception
                                // leaves that flag false instead of ending the tap.
                                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            } catch (Exception ex) {
                            }
                            try {
                                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            } catch (Exception ex) {
                            }

                            // The dialog appears only when both providers are off. In that case
                            // the map is not opened for this tap, even if the user goes to
                            // settings.
                            if (!gps_enabled && !network_enabled) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setMessage("Please Enable Location Setting");
                                dialog.setTitle("Location Disabled");
                                dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the system screen where location sources are
                                        // switched on.
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        getActivity().startActivity(intent);
                                    }
                                });
                                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                dialog.show();

                            }else {
                                if (checkPlayServices()) {
                                    openMaps();
                                }
                            }

                        }
                    });

                }

                // Reschedules this same Runnable.
                handler.postDelayed(this, 100);

            }
        }, 100);

        return view;
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("NearBy", "Connection is suspended");
    }

    @Override
    public void onConnected(Bundle bundle) {

        // The fix is read only after the fine location permission is granted.
        if (ContextCompat.checkSelfPermission
                (Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // without the location permission no position is read
            return;
        }

        // The last known fix can be null; in that case the fields keep any earlier coordinates, or
        // stay null if none came before.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null){
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("NearBy", "Connection is failed");
    }

    /**
     * Returns true only when the availability check yields SUCCESS. In the resolvable case it
     * shows a dialog with request code 9001 and still returns false, so that tap does not open the
     * map.
     */
    public boolean checkPlayServices() {
        Log.d("NearBy", "isServicesOK: checking google services version");
        int available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        if (available == ConnectionResult.SUCCESS) {
            //everything is fine and the user can make map requests
            Log.d("NearBy", "isServicesOK: Google Play Services is working");
            return true;
        } else if (GoogleApiAvailability.getInstance().isUserResolvableError(available)) {
            //an error occured but we can resolve it
            Log.d("NearBy", "isServicesOK: an error occured but we can fix it");

            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog
                    (getActivity(), available,
                            9001, null);
            dialog.show();
        } else {
            // An error the user cannot resolve gets only a toast, and the method returns false.
            Toast.makeText(getActivity(), "You can't make map requests", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The search row is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.search_view_near_by:

                // Uses the text saved by the poll, which can trail the field by up to 100 ms. The
                // row is visible only while the poll has seen non-empty text.
                placeQuery = searchText;


                if (checkPlayServices()) {
                    openMaps();
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied here so that a later run of onCreateView(), which appends all entries, does not
        // double it to 84 items.
        places.clear();
        // The view started the polling and connected the client, so both stop with it.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the connect call in onCreateView, so a recreated view connects again.
        apiClient.disconnect();
    }
}
