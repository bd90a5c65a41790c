/*
 * Tests the main screen and its first tab: the permission request at start, Back handling, the
 * Find route page and the return from it, and the buttons that open the map, show or share the
 * fix, and share or rate the app. It also tests the route screen, which navigates between two
 * picked points. Each test starts the main screen through startMain, which denies a pending
 * first-start request unless the test answers it itself.
 */
package com.renranix.routefinder.gps.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.TabLayout;

import com.renranix.routefinder.gps.navigation.location.RouteFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** The main screen, the Route Finder page and the route screen. */
public class RouteFinderTest extends AppRun {
    /**
     * The store address that the share and rate buttons are expected to carry.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.routefinder.gps.navigation";

    @Test
    public void firstStartAsksForBothLocationPermissionsAtOnce() {
        // The request made at the first start is read before any answer is given.
        PermissionsRequest request = shadowOf(startMain()).getLastRequestedPermission();
        assertArrayEquals(new String[]{FINE, COARSE}, request.requestedPermissions);
    }

    @Test
    public void backGoesToTheFirstTabThenAsksBeforeExiting() {
        MainActivity main = startMain();
        // viewPager is static on MainActivity, so the test moves it straight to the second tab.
        MainActivity.viewPager.setCurrentItem(1);
        pressBack(main);
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        // From the second tab, Back only returns to the first tab, and no dialog appears.
        assertNull(dialog());

        pressBack(main);
        assertTrue(dialogShows("Are you sure you want to exit?"));
        // Back and outside touches cannot dismiss the exit dialog, so the user has to pick a
        // button.
        assertFalse(shadowOf(dialog()).isCancelable());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        pressBack(main);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void findRouteTakesTheFirstPageAndBackPutsAFreshOneThere() {
        MainActivity main = startMain();
        click(main, R.id.find_route);
        // The route screen replaces the first page's content, so Driving route is gone, but the
        // tab keeps its title.
        assertNotNull(main.findViewById(R.id.add_starting_point));
        assertNull(main.findViewById(R.id.driving_route));
        assertEquals("Route Finder", ((TabLayout) main.findViewById(R.id.tabsnew)).getTabAt(0).getText());

        pressBack(main);
        assertNull(main.findViewById(R.id.add_starting_point));
        assertNotNull(main.findViewById(R.id.driving_route));
        // Back from the route screen restores the first page without asking about exit.
        assertNull(dialog());
    }

    @Test
    public void withoutANetworkNeitherRouteNorMapOpens() {
        networkOff();
        MainActivity main = startMain();
        click(main, R.id.find_route);
        // Offline, Find route only shows the message, and Driving route starts nothing.
        assertTrue(shows(main, "No Internet Connection"));
        assertNull(main.findViewById(R.id.add_starting_point));
        click(main, R.id.driving_route);
        assertNull(next(main));
    }

    @Test
    public void drivingRouteOpensTheMapToDriveTo() {
        MainActivity main = startMain();
        click(main, R.id.driving_route);
        Intent map = next(main);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // Driving route opens the map in mode 1 through the Val extra; the route screen's points
        // use modes 2 and 3.
        assertEquals(1, map.getIntExtra("Val", 0));
    }

    @Test
    public void withLocationOffTheButtonsAskForTheLocationSetting() {
        grantLocation();
        providersOff();
        MainActivity main = startMain();
        // The same Location Disabled dialog guards each of the three buttons, and its positive
        // button opens the device's location settings.
        for (int button : new int[]{R.id.driving_route, R.id.get_location, R.id.pass_location}) {
            click(main, button);
            assertTrue(dialogShows("Location Disabled"));
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(main).getAction());
        }
    }

    @Test
    public void myLocationOpensAndSharesTheDeviceFix() {
        grantLocation();
        fix(12.5, 77.25);
        MainActivity main = startMain();
        click(main, R.id.get_location);
        Intent open = next(main);
        // The geo URI centres on the fix and labels it, and the intent is pinned to the Maps
        // package.
        assertEquals(Uri.parse("geo:12.5,77.25?q=12.5,77.25(My Current Location)"), open.getData());
        assertEquals(MAPS_APP, open.getPackage());

        click(main, R.id.pass_location);
        Intent chooser = next(main);
        // Sharing goes through a chooser whose wrapped intent carries a Maps link for the fix as
        // text.
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.com/maps?q=12.5,77.25", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAndRateTheApp() {
        MainActivity main = startMain();
        click(main, R.id.share_app);
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        click(main, R.id.rate_us);
        assertEquals(Uri.parse(STORE_LINK), next(main).getData());
    }

    @Test
    public void withoutPermissionMyLocationExplainsThenAsks() {
        MainActivity main = startMain();
        // With a rationale due, the app explains in a dialog before asking, and the dialog's
        // positive button asks for both permissions.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        click(main, R.id.get_location);
        assertTrue(dialogShows("Permission Required"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{FINE, COARSE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionIsConfirmedAndMyLocationThenReadsTheFix() {
        MainActivity main = startMain();
        // The request is raised from the share button, then granted.
        click(main, R.id.pass_location);
        grantLocation();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertTrue(shows(main, "Permission Granted"));

        click(main, R.id.get_location);
        // Without a fix, the button only shows the message; after a fix, both buttons work with
        // it.
        assertTrue(shows(main, "Unable To Get Current Location"));
        assertNull(next(main));
        fix(12.5, 77.25);
        click(main, R.id.get_location);
        assertEquals(Uri.parse("geo:12.5,77.25?q=12.5,77.25(My Current Location)"), next(main).getData());
        click(main, R.id.pass_location);
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.com/maps?q=12.5,77.25", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deniedPermissionLeadsToTheAppSettingsAndRestartsTheMainScreenOnce() {
        MainActivity main = startMain();
        click(main, R.id.get_location);
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertTrue(shows(main, "Permission Denied"));

        // Open Settings in the denial message opens the app's details page for this package, and
        // the message goes away.
        find(main.getWindow().getDecorView(), "Open Settings").performClick();
        Intent settings = next(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertFalse(shows(main, "Permission Denied"));

        // Coming back from settings finishes this main screen and starts a new one. The new one
        // stays open when resumed again, so the restart happens only once.
        controller.pause().stop().restart().start().resume();
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        MainActivity again = startMain();
        controller.pause().resume();
        assertFalse(again.isFinishing());
    }

    @Test
    public void routeScreenShowsThePickedPointsAndNavigatesBetweenThem() throws InterruptedException {
        DeviceGeocoder.add("1 Start Road", 12.5, 77.25);
        DeviceGeocoder.add("2 End Street", 13.0, 77.5);
        MainActivity main = startMain();
        click(main, R.id.find_route);
        // Navigate checks both points first: with neither set it asks for both, and with only the
        // start set it asks for the end.
        click(main, R.id.navigate_points);
        assertTrue(shows(main, "Add both the starting and the ending point"));

        click(main, R.id.add_starting_point);
        // Mode 2 picks the start and mode 3 the end.
        assertEquals(2, next(main).getIntExtra("Val", 0));
        pickOnTheMap(2, 12.5, 77.25);
        assertTrue(eventually(() -> shows(main, "\n1 Start Road")));
        click(main, R.id.navigate_points);
        assertTrue(shows(main, "Add the ending point"));

        click(main, R.id.add_ending_point);
        assertEquals(3, next(main).getIntExtra("Val", 0));
        pickOnTheMap(3, 13.0, 77.5);
        assertTrue(eventually(() -> shows(main, "\n2 End Street")));
        // Both addresses were looked up off the main thread.
        assertFalse(DeviceGeocoder.askedOnTheMainThread);
        click(main, R.id.navigate_points);
        Intent navigate = next(main);
        // Navigation carries the start as saddr and the end as daddr, each as latitude then
        // longitude.
        assertEquals(Uri.parse("http://maps.google.com/maps?saddr=12.5,77.25&daddr=13.0,77.5"), navigate.getData());
        assertEquals(MAPS_APP, navigate.getPackage());
    }

    /** What the map screen leaves when a point was picked there, then it closes. */
    private void pickOnTheMap(int mode, double latitude, double longitude) {
        // Sets the statics that the map screen fills for the mode, both the float and the string
        // form of the point, as the route screen reads them.
        MapsActivity.mode = mode;
        if (mode == 2) {
            RouteFragment.startLatitude = (float) latitude;
            RouteFragment.startLongitude = (float) longitude;
            RouteFragment.sourceLatitude = String.valueOf(latitude);
            RouteFragment.sourceLongitude = String.valueOf(longitude);
        } else {
            RouteFragment.endLatitude = (float) latitude;
            RouteFragment.endLongitude = (float) longitude;
            RouteFragment.destinationLatitude = String.valueOf(latitude);
            RouteFragment.destinationLongitude = String.valueOf(longitude);
        }
        // Pausing and resuming the main screen lets it take up the new point, as it does after the
        // real map screen closes.
        controller.pause().resume();
        idle(0);
    }

    @Test
    public void routeScreenWithLocationOffAsksForTheLocationSetting() {
        MainActivity main = startMain();
        click(main, R.id.find_route);
        providersOff();
        // With the providers off after the route screen is open, adding a point asks for the
        // location setting first.
        click(main, R.id.add_ending_point);
        assertTrue(dialogShows("Location Disabled"));
    }

    @Test
    public void withoutTheMapsAppAnyAppOrAToastTakesTheLink() {
        grantLocation();
        fix(12.5, 77.25);
        MainActivity main = startMain();
        // With activity checks on, a start that no installed app resolves fails, so the
        // Maps-pinned intent fails and the app shows its toast.
        shadowOf(app).checkActivities(true);
        click(main, R.id.get_location);
        assertEquals("Please install google maps application", ShadowToast.getTextOfLatestToast());

        Intent any = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:12.5,77.25?q=12.5,77.25(My Current Location)"));
        // Once some app resolves the plain view intent, the app falls back to that intent without
        // a package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(any, new android.content.pm.ResolveInfo());
        click(main, R.id.get_location);
        Intent open = next(main);
        assertEquals(any.getData(), open.getData());
        assertNull(open.getPackage());
    }
}
