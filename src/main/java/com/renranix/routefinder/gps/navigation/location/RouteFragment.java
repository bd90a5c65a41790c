/*
 * Screen where the user picks a starting point and an ending point and then opens directions
 * between them in a maps app. Tapping either point button shows an interstitial ad when one is
 * ready, checks that GPS or network location is on, and then either offers the location settings
 * or opens MapsActivity with "Val" 2 or 3. On resume, MapsActivity.mode selects which point to
 * reverse-geocode from the static float coordinates, on a worker thread, and the first address
 * line goes into the matching text view. The navigate button requires both text views to be filled
 * and builds a directions URL from the static string coordinates.
 */
package com.renranix.routefinder.gps.navigation.location;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.renranix.routefinder.gps.navigation.MainActivity;
import com.renranix.routefinder.gps.navigation.MapsActivity;
import com.renranix.routefinder.gps.navigation.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class RouteFragment extends Fragment implements View.OnClickListener {

    /**
     * The point buttons and views are looked up in onCreateView, and all three buttons send their
     * clicks to onClick, which tells them apart by view id.
     */
    ImageButton navigateButton;
    LinearLayout startingPointButton, endingPointButton;
    TextView startingPointView, endingPointView;
    /**
     * Holds 0 after a starting-point tap and 1 after an ending-point tap; onActivityResult reads
     * it to pick the view it writes to.
     */
    private int pickMode;
    /**
     * These are static and shared by every instance. The floats feed geocoding in onResume(); the strings
     * feed the navigation URL. Both must be set for a point to show and to route.
     */
    public static float startLatitude, startLongitude, endLatitude, endLongitude;
    public static String sourceLatitude, sourceLongitude, destinationLatitude, destinationLongitude;
    /**
     * The text that onActivityResult puts into the view chosen by pickMode.
     */
    String selectedAddress;
    /**
     * Loaded once in onCreateView and not touched again.
     */
    private com.google.android.gms.ads.AdView bannerAd;
    /**
     * Shown on each point-button tap when loaded, and reloaded by its listener after each close.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Along with the views, this starts the ads: Mobile Ads is initialized with the app id from
     * resources, then the banner and the first interstitial start loading.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saved_state) {

        View view = inflater.inflate(R.layout.fragment_find_route, container,
                false);

        MobileAds.initialize(getActivity(),
                getActivity().getResources().getString(R.string.myappid_id));

        bannerAd = view.findViewById(R.id.adViewsecond);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.interstetial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Each interstitial can be shown only once, so a new one is requested as soon as it closes
        // and can be ready for the next point-button tap.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {

                RouteFragment.this.interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        // Set to 1 here and back to 0 in onDestroy(), so it tracks whether this fragment's view was
        // created more recently than onDestroy() last ran.
        MainActivity.stage = 1;

        startingPointButton = view.findViewById(R.id.add_starting_point);
        endingPointButton = view.findViewById(R.id.add_ending_point);
        navigateButton = view.findViewById(R.id.navigate_points);
        startingPointView = view.findViewById(R.id.view_starting_point);
        endingPointView = view.findViewById(R.id.view_ending_point);

        startingPointButton.setOnClickListener(this);
        endingPointButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {

        // Only request code 1 with RESULT_OK updates a view. The leading newline matches the
        // format onResume() uses.
        if (reqCode == 1 && resultCode == Activity.RESULT_OK) {
            // pickMode 0 writes the starting-point view; any other value writes the ending-point
            // view.
            if (pickMode == 0) {
                startingPointView.setText("\n".concat(selectedAddress));
            } else {
                endingPointView.setText("\n".concat(selectedAddress));
            }
        }

    }

    /**
     * Logs MainActivity.className, then resets MainActivity.stage to 0 before the superclass
     * teardown runs.
     */
    @Override
    public final void onDestroy() {
        Log.e("Destroy", "Name" + MainActivity.className);
        MainActivity.stage = 0;
        super.onDestroy();
    }

    // Shows the address of the point picked in MapsActivity.
    @Override
    public final void onResume() {
        super.onResume();
        Log.e("Check", " = " + MapsActivity.mode);

        // Mode 2 matches the "Val" 2 sent for the starting point and mode 3 the "Val" 3 sent for
        // the ending point. Any other mode leaves both views unchanged. The lookups wait on the
        // network, so they run off the main thread and the address is shown back on it.
        if (MapsActivity.mode == 2) {
            final Geocoder geocoder;
            // The Geocoder is built here on the main thread with the activity as its context,
            // before the worker thread starts.
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This stays null if the lookup throws IOException, and the view is then left
                    // as it was.
                    List<Address> addresses = null;

                    try {
                        // maxResults is 1, so at most one address comes back, and only its first
                        // address line is shown.
                        addresses = geocoder.getFromLocation(startLatitude, startLongitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (addresses != null && !addresses.isEmpty()) {
                        final String address = addresses.get(0).getAddressLine(0);

                        // The worker thread must not touch views, so the text is set through
                        // post(), which runs it on the UI thread.
                        startingPointView.post(new Runnable() {
                            @Override
                            public void run() {
                                startingPointView.setText("\n".concat(address));
                            }
                        });
                        Log.e("Address", "Add = " + address);
                    }
                }
            }).start();
        } else if (MapsActivity.mode == 3) {
            final Geocoder geocoder;
            // Same lookup as for the start, but it reads the end coordinates and writes the
            // ending-point view.
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;

                    try {
                        addresses = geocoder.getFromLocation(endLatitude, endLongitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (addresses != null && !addresses.isEmpty()) {
                        final String address = addresses.get(0).getAddressLine(0);
                        endingPointView.post(new Runnable() {
                            @Override
                            public void run() {
                                endingPointView.setText("\n".concat(address));
                            }
                        });
                        Log.e("Address", "Add = " + address);
                    }
                }
            }).start();
        }

    }

    /**
     * Both flags start false, so if isProviderEnabled throws, the empty catch leaves that provider
     * counted as off.
     */
    @Override
    public final void onClick(View view) {
        LocationManager locationManager;
        boolean gps_enabled = false;
        boolean network_enabled = false;

        switch (view.getId()) {

            case R.id.add_starting_point:

                // The ad is shown before the location check, and the pick carries on whether or
                // not an ad was ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }


                // Set before the location check, so pickMode changes even if the map is never
                // opened.
                pickMode = 0;

                locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);


                try {
                    gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }


                try {
                    network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }


                // Only when both providers are off does the dialog appear; with network on and GPS
                // off, for example, the map opens.
                if (!gps_enabled && !network_enabled) {

                    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    dialog.setMessage("Please Enable Location Setting");
                    dialog.setTitle("Location Disabled");
                    dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button opens the system location settings; Cancel only
                            // dismisses the dialog.
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivity(myIntent);

                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();

                } else {
                    Intent intent = new Intent(getActivity(), MapsActivity.class);
                    // 2 marks a starting-point pick; onResume() reads mode 2 as the start.
                    intent.putExtra("Val", 2);
                    startActivity(intent);
                }
                break;

            // The same flow as the starting point, but it sets pickMode to 1 and sends "Val" 3.
            case R.id.add_ending_point:

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }


                pickMode = 1;
                locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);


                try {
                    gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }


                try {
                    network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }


                if (!gps_enabled && !network_enabled) {

                    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    dialog.setMessage("Please Enable Location Setting");
                    dialog.setTitle("Location Disabled");
                    dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivity(myIntent);
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();

                } else {
                    Intent intent = new Intent(getActivity(), MapsActivity.class);
                    // 3 marks an ending-point pick; onResume() reads mode 3 as the end.
                    intent.putExtra("Val", 3);
                    startActivity(intent);
                }
                break;

            case R.id.navigate_points:
                // The check reads the text views, not the coordinates: a view counts as filled
                // when its text is not empty, and the leading newline added on display is enough
                // for that. The four branches cover both empty, only the end empty, only the start
                // empty, and both filled.
                if (startingPointView.getText().toString().isEmpty()
                        && endingPointView.getText().toString().isEmpty()) {
                    // Each incomplete case shows a message at the bottom of the screen naming what
                    // is missing, and nothing is opened.
                    org.a.a.CookieBar.build(getActivity())
                            .setTitle(R.string.locations_required)
                            .setMessage(R.string.add_both_locations)
                            .showAtBottom()
                            .show();
                } else if (!startingPointView.getText().toString().isEmpty()
                        && endingPointView.getText().toString().isEmpty()) {
                    org.a.a.CookieBar.build(getActivity())
                            .setTitle(R.string.location_required)
                            .setMessage(R.string.add_destination_location)
                            .showAtBottom()
                            .show();
                } else if (startingPointView.getText().toString().isEmpty()
                        && !endingPointView.getText().toString().isEmpty()) {
                    org.a.a.CookieBar.build(getActivity())
                            .setTitle(R.string.location_required)
                            .setMessage(R.string.add_source_location)
                            .showAtBottom()
                            .show();
                } else {

                    // For example, source "12.5", "77.6" and destination "13.0", "80.2" give
                    // saddr=12.5,77.6&daddr=13.0,80.2. A static string that was never set is
                    // concatenated as "null".
                    Uri mapUri = Uri.parse("http://maps.google.com/maps?saddr="
                            + sourceLatitude + "," + sourceLongitude + "&daddr="
                            + destinationLatitude + "," + destinationLongitude);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
                    // Limiting the intent to the Google Maps package makes startActivity throw
                    // ActivityNotFoundException when that app is missing. The catch then retries
                    // without a package so any app that handles the URL can open it, and falls
                    // back to a toast when none can.
                    intent.setPackage("com.google.android.apps.maps");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        try {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, mapUri);
                            startActivity(intent1);
                        } catch (ActivityNotFoundException innerEx) {
                            Toast.makeText(getActivity(), "Please install google maps application",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                }
                break;
            // Ids other than the three buttons are ignored.
            default:
                break;
        }
    }
}
