/*
 * Base of the Robolectric tests: it runs the app with the DeviceGeocoder shadow in place of the
 * device's geocoder, and gives each test the steps a user takes and checks of what the screen
 * shows. Before each test, resetApp clears the static state that the app and the shadow keep,
 * since those fields outlive a single test. Most helpers end with idle, so work that a click or
 * key posted to the main looper has run before the test asserts. Tests call startMain first; it
 * sets controller, which later pause and resume steps reuse.
 */
package com.renranix.routefinder.gps.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renranix.routefinder.gps.navigation.location.RouteFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The device a test runs the app on, and what a user does and reads there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public abstract class AppRun {
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    static final String MAPS_APP = "com.google.android.apps.maps";
    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    ActivityController<MainActivity> controller;

    @Before
    public void resetApp() {
        // A user's device is in touch mode: no view holds the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Geocoder answers, picked route points and the map mode are all static, so a value left
        // by one test would change the next.
        DeviceGeocoder.addresses.clear();
        DeviceGeocoder.askedOnTheMainThread = false;
        RouteFragment.sourceLatitude = RouteFragment.sourceLongitude = null;
        RouteFragment.destinationLatitude = RouteFragment.destinationLongitude = null;
        MapsActivity.mode = 0;
    }

    /** Starts the main screen; the user denies a permission request at the first start. */
    MainActivity startMain() {
        // setup drives the activity through create, start and resume; the 150 ms idle lets posted
        // start-up work run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(150);
        // A pending start for a result at this point is the first-start permission request.
        if (shadowOf(controller.get()).peekNextStartedActivityForResult() != null) {
            answerPermissions(controller.get(), PackageManager.PERMISSION_DENIED);
        }
        return controller.get();
    }

    /** The user answers the permission request that the activity made last. */
    static void answerPermissions(Activity activity, int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent asked = null;
        // Drains every start for a result and keeps the first permission-request intent to answer.
        // next is called once per start so that the plain started-activity queue is emptied too,
        // and a test's later next call sees only what starts afterwards.
        for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (asked == null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                asked = started.intent;
            }
            next(activity);
        }
        // One result goes to each requested permission: a request for FINE and COARSE answered
        // with PERMISSION_DENIED gets {DENIED, DENIED}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(0);
    }

    void grantLocation() {
        shadowOf(app).grantPermissions(FINE, COARSE);
    }

    void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Hands the location to the GPS provider, which sets the fix the app reads.
        shadowOf(locationManager).simulateLocation(location);
    }

    void providersOff() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    void networkOff() {
        // With no active network info, the app's connection check sees no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle(long milliseconds) {
        ShadowLooper.idleMainLooper(milliseconds, TimeUnit.MILLISECONDS);
    }

    /** Whether the condition holds once the app's background work has had up to five seconds. */
    static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. The sleep lets background threads
        // finish, and idle(0) runs what they posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        return condition.getAsBoolean();
    }

    static void press(int dialogButton) {
        dialog().getButton(dialogButton).performClick();
        idle(0);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static void pressBack(Activity activity) {
        // Both a down and an up event are sent, since the activity acts on Back only once the key
        // comes up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The support AlertDialog shown last, or null. */
    static AlertDialog dialog() {
        // The cast throws when the latest dialog is not a support AlertDialog, so Play services'
        // error dialog has to be read through ShadowDialog directly.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static boolean dialogShows(String text) {
        return dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), text) != null;
    }

    /** The shown view whose text is the given text. */
    static View find(View view, String text) {
        // Searches depth-first in child order. A view that is not VISIBLE hides its whole subtree,
        // and only an exact whole-text match counts.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
