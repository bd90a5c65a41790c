package com.renranix.routefinder.gps.navigation.location;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.renranix.routefinder.gps.navigation.MainActivity;
import com.renranix.routefinder.gps.navigation.MapsActivity;
import com.renranix.routefinder.gps.navigation.R;

import java.util.Objects;

/**
 * Acts as click listener for its own buttons and as connection callback and failure listener for
 * its own Play services client, so all these events come back into the methods below.
 */
public class LocationFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Built once per fragment instance in onCreateView, connected there on every view creation and
     * disconnected in onDestroyView; onConnected reads the last location through it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Filled only by the location read below, which the get_location and pass_location buttons
     * run again before they use them. Stored as decimal strings from String.valueOf, for example
     * "12.5" and "-3.25".
     */
    private String latitude, longitude;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, which ignores
     * results carrying any other code.
     */
    private int permissionRequestCode = 1;
    /**
     * Fine and coarse location are always requested together, but the result handler decides only
     * on the first grant result, which belongs to the fine permission.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private AdView adView;
    /**
     * Each button gets this fragment as its listener, and onClick tells them apart by view id.
     */
    ImageButton drivingRouteButton, findRouteButton, getLocationButton, passLocationButton, shareAppButton, rateUsButton;

    /**
     * Used only for its class name when find_route is tapped; the page shown is a new instance.
     */
    RouteFragment routeFragment = new RouteFragment();
    /**
     * Loaded in onCreateView and loaded again each time an ad is closed, so one is ready for the
     * next tap; it is shown only when isLoaded reports true.
     */
    private InterstitialAd interstitialAd;
    private LocationManager locationManager;

    /**
     * Written only in onCreateView; the click handlers declare locals with the same names and read
     * the providers again on each tap, so these fields do not steer any button.
     */
    private boolean gpsEnabled, networkEnabled;


    /**
     * Asks for both location permissions at runtime. When the platform says a rationale should be
     * shown, a dialog explains the need first and Ok makes the request, while Cancel only closes
     * it; otherwise the request is made at once. requireNonNull throws if the fragment is no
     * longer attached to an activity.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION)) {
            new AlertDialog.Builder(getActivity()).setTitle("Permission Required")
                    .setMessage("This permission is required to access current location")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface di, int i) {
                            // Runtime permission requests exist only from API 23 (M); on older
                            // versions nothing is requested here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (hasMissingPermission(getContext(), locationPermissions)) {
                                    // Fragment.requestPermissions sends the outcome back to this
                                    // fragment's onRequestPermissionsResult with request code 1.
                                    requestPermissions(locationPermissions, permissionRequestCode);

                                }
                            }
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int i) {
                    di.dismiss();
                }
            }).create().show();

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasMissingPermission(getContext(), locationPermissions)) {
                    requestPermissions(locationPermissions, permissionRequestCode);

                }
            }

        }
    }

    /**
     * Returns true as soon as one permission is not granted: with fine granted and coarse denied,
     * the loop stops at the second entry and gives true. A null context, a null array or an empty
     * array all give false, which reads as nothing missing.
     */
    public static boolean hasMissingPermission(Context context, String... permissions) {
        boolean hasMissing = false;
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasMissing = true;
                    break;
                }
            }
        }
        return hasMissing;
    }

    /**
     * True only when an active network exists and reports connected; with no active network, as in
     * airplane mode, getActiveNetworkInfo gives null and the result is false. Needs the fragment
     * attached, since getActivity() is dereferenced.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
// Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
        // Resets MainActivity.stage to 0 each time this view is created.
        MainActivity.stage = 0;
        // Starts the Mobile Ads library with the app id from resources before any ad is requested.
        MobileAds.initialize(getActivity(), getActivity().getResources().getString(R.string.myappid_id));
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.interstetial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Each interstitial can be shown once, so closing it requests a fresh ad for the next
        // button tap.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                AdRequest adRequest1 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest1);
            }
        });

        //Load banner ad here
        adView = view.findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);

        // Records this fragment's class name in MainActivity each time the view is built.
        MainActivity.className = LocationFragment.class.getName();
        drivingRouteButton = view.findViewById(R.id.driving_route);
        findRouteButton = view.findViewById(R.id.find_route);
        getLocationButton = view.findViewById(R.id.get_location);
        passLocationButton = view.findViewById(R.id.pass_location);
        shareAppButton = view.findViewById(R.id.share_app);
        rateUsButton = view.findViewById(R.id.rate_us);


        drivingRouteButton.setOnClickListener(this);
        findRouteButton.setOnClickListener(this);
        getLocationButton.setOnClickListener(this);
        passLocationButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);

        // The client survives view recreation, so it is built only when absent; connect below
        // still runs every time.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(Objects.requireNonNull(getActivity()))
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
        // Connecting is asynchronous; onConnected or onConnectionFailed is called later.
        googleApiClient.connect();
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Reset first so that a provider check that throws leaves its flag false.
        gpsEnabled = false;
        networkEnabled = false;

        // isProviderEnabled can throw; the error is logged and that provider counts as disabled.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e("MainFragment", "GPS: " + ex.getMessage());
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e("MainFragment", "Network: " + ex.getMessage());
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view connected the client, so it lets it go again.
        googleApiClient.disconnect();
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Only logs; nothing here reconnects the client or clears the stored position.
        Log.e("MainFragment", "Connection is suspended");
    }

    /**
     * Activity results, including the return from the settings screens opened here, are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Only the first result, the fine permission, decides. An empty array, as from a
            // cancelled request, falls through to the denied branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //  Permission granted SUCCESSFULLY
                org.a.a.CookieBar.build(getActivity())
                        .setTitle(R.string.permission_granted)
                        .setMessage(R.string.permission_granted_message)
                        .showAtBottom().show();
                Log.e("MainFragment", "Permission granted");
            } else {
                // On denial a bar with a custom layout is shown; its button opens the app's system
                // settings page and its cancel action dismisses it. Auto dismiss is turned off, so
                // it stays until one of those is used.
                org.a.a.CookieBar.Builder cookieBuilder = org.a.a.CookieBar.build(getActivity());
                cookieBuilder.setCustomView(R.layout.custom_cookie);
                cookieBuilder.setCustomViewInitializer(new org.a.a.CookieBar.CustomViewInitializer() {
                    @Override
                    public final void initView(View view) {
                        Button btn = view.findViewById(R.id.custom_cookie_btn_new);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Opens this app's settings page so the permission can be granted manually
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Builds a package URI from the activity's own package name, which
                                // the details settings action needs to open the right app.
                                intent.setData(Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null));
                                LocationFragment.this.startActivity(intent);
                                org.a.a.CookieBar.dismiss(getActivity());
                                // Sets MainActivity.counter to 1 once the settings page has been
                                // opened.
                                MainActivity.counter = 1;
                            }
                        });
                    }
                });
                cookieBuilder.setAction(getString(R.string.cancel_button_text), new org.a.a.OnActionClickListener() {
                    @Override
                    public final void onClick() {
                        org.a.a.CookieBar.dismiss(getActivity());
                    }
                });
                cookieBuilder.setTitle(R.string.permission_denied)
                        .setMessage(R.string.permission_deied_message).disableAutoDismiss()
                        .showAtBottom().show();
                Log.e("MainFragment", "Permission denied");
            }

        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Without fine permission it returns quietly and leaves latitude and longitude as they
        // were. The bundle is never read, so the click handlers can call this with null.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // getLastLocation gives null when no fix is cached; the fields then keep their earlier
        // values, or stay null if no fix was ever read.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if (location != null) {
            // String.valueOf on the doubles, so a latitude of 12.5 is stored as "12.5".
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }

    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("MainFragment", "Connection is failed");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.share_app:
                // Sends a plain-text message with a subject and the app's store page link through
                // a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Share this app");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.routefinder.gps.navigation");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;
            case R.id.rate_us:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.routefinder.gps.navigation")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.routefinder.gps.navigation")));
                }
                break;
            case R.id.find_route:
                // The page swap happens only when a connected network exists; offline, only an
                // error bar is shown. MainActivity.resetFlag is set to 1 after the swap.
                if (isNetworkAvailable()) {
                    // className is taken from the routeFragment field, but a fresh RouteFragment
                    // takes the first page on every tap. The adapter is then set again on the pager.
                    MainActivity.className = routeFragment.getClass().getName();
                    Log.e("Back", "Name" + MainActivity.className);
                    MainActivity.pagerAdapter.replaceFirstFragment(new RouteFragment());
                    // Setting the adapter again on the pager makes it rebuild its pages from the
                    // adapter.
                    MainActivity.viewPager.setAdapter(MainActivity.pagerAdapter);
                    MainActivity.resetFlag = 1;
                } else {
                    org.a.a.CookieBar.build(getActivity()).setTitle("No Internet Connection").setMessage("Check Your Internet Connection And Try Again").useErrorColors().showAtBottom().show();
                }


                // The ad check runs after the online or offline branch, so an ad can follow either
                // outcome.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }
                break;

            // The braces scope the local provider flags to this case, since later cases declare
            // the same names.
            case (R.id.driving_route): {
                boolean gpsEnabled = false, networkEnabled = false;
                LocationManager locatiomManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                try {
                    gpsEnabled = locatiomManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }

                try {
                    networkEnabled = locatiomManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }

                // With both providers off, a dialog offers the location settings screen and Cancel
                // only closes it. With at least one provider on, MapsActivity starts only if a
                // network is also connected.
                if (!gpsEnabled && !networkEnabled) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage("Please Enable Location Setting");
                    dialog.setTitle("Location Disabled");
                    dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivity(myIntent);

                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.show();
                } else {
                    if (isNetworkAvailable()) {
                        Intent drivingIntent = new Intent(getActivity(), MapsActivity.class);
                        drivingIntent.putExtra("Val", 1);
                        startActivity(drivingIntent);
                    } else {
                        org.a.a.CookieBar.build(getActivity()).setTitle("No Internet Connection").setMessage("Check Your Internet Connection And Try Again").useErrorColors().showAtBottom().show();
                    }
                }
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            break;

            // Here the ad is shown before any permission or provider check, so it appears even if
            // the location cannot be shown.
            case (R.id.get_location):
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }

                // Only the fine permission is checked; with it missing, the permission flow below
                // runs and the tap does nothing further.
                if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    boolean gpsEnabled = false, networkEnabled = false;
                    LocationManager locatiomManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                    try {
                        gpsEnabled = locatiomManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                    }

                    try {
                        networkEnabled = locatiomManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    } catch (Exception ex) {
                    }

                    // Both providers off leads to the same settings dialog as the driving route
                    // button.
                    if (!gpsEnabled && !networkEnabled) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setMessage("Please Enable Location Setting");
                        dialog.setTitle("Location Disabled");
                        dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(myIntent);

                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();

                    } else {
                        // The fix is read again here, since none may have come when the client
                        // connected or before the permission was granted.
                        onConnected(null);
                        // A null latitude means no fix was ever read, so an error bar is shown and
                        // break leaves the switch at once.
                        if (latitude == null) {
                            org.a.a.CookieBar.build(getActivity()).setTitle("Unable To Get Current Location").setMessage("Check Your Internet Connection And Try Again").useErrorColors().show();
                            break;
                        }
                        // With latitude "12.5" and longitude "-3.25" this gives
                        // geo:12.5,-3.25?q=12.5,-3.25(My Current Location), where the q part with
                        // a label in parentheses asks the map app for a labelled pin at that
                        // point.
                        String uri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(My Current Location)";

                        Intent currentLocationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        // The package pins the intent to one maps app. If that app is absent the
                        // start throws, and the handler retries without a package so any app that
                        // handles geo URIs can open it; if none exists, a toast is shown.
                        currentLocationIntent.setPackage("com.google.android.apps.maps");

                        try {
                            startActivity(currentLocationIntent);
                        } catch (ActivityNotFoundException ex) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                startActivity(intent);
                            } catch (ActivityNotFoundException innerEx) {
                                Toast.makeText(getActivity(), "Please install google maps application", Toast.LENGTH_LONG).show();
                            }
                        }
                        Log.e("Current", "Location");
                    }

                } else {
                    // Only asks for the permission; after it is granted, the user must tap the
                    // button again.
                    requestLocationPermission();
                }
                break;

            // Same ad, permission and provider checks as get_location, but the position is shared
            // as text instead of opened in a map.
            case (R.id.pass_location):

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }
                if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    boolean gpsEnabled = false, networkEnabled = false;
                    LocationManager locatiomManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                    try {
                        gpsEnabled = locatiomManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                    }

                    try {
                        networkEnabled = locatiomManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    } catch (Exception ex) {
                    }

                    if (!gpsEnabled && !networkEnabled) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setMessage("Please Enable Location Setting");
                        dialog.setTitle("Location Disabled");
                        dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(myIntent);

                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();

                    } else {
                        onConnected(null);
                        if (latitude == null) {
                            org.a.a.CookieBar.build(getActivity()).setTitle("Unable To Get Current Location").setMessage("Check Your Internet Connection And Try Again").useErrorColors().show();
                            break;
                        }
                        // Builds a maps web link whose q parameter is the position, for example
                        // q=12.5,-3.25, so the receiver can open it without a geo handler.
                        String currentLocation = "http://maps.google.com/maps?q=" + latitude + "," + longitude;
                        Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                        shareIntent2.setType("text/plain");
                        shareIntent2.putExtra(Intent.EXTRA_SUBJECT,
                                "Here is my location");
                        shareIntent2.putExtra(Intent.EXTRA_TEXT,
                                currentLocation);
                        // The chooser lets the user pick the app that sends the link together with
                        // its subject line.
                        startActivity(Intent.createChooser(shareIntent2, "Share via"));
                        Log.e("Current", "Location");
                    }
                } else {
                    requestLocationPermission();
                }
                break;
        }
    }

}
