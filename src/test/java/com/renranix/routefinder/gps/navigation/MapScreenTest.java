/*
 * Tests MapsActivity in its three modes. startMap clicks the main screen's button for a mode and
 * builds the map screen from the intent that the click started. markedAtCentre reads the drawn map
 * to see whether a marker sits where the camera points. The tests cover the start at the device
 * fix, the permission answer, picking a point to drive to or to use as a route end, search by
 * name, and a returned place. Native graphics mode makes views draw real pixels, which
 * markedAtCentre needs.
 */
package com.renranix.routefinder.gps.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The map screen, started as the app starts it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest extends AppRun {

    /** Starts the map from Driving route (mode 1) or the route screen's points (2, 3). */
    private MapsActivity startMap(MainActivity main, int mode) {
        // Modes 2 and 3 need the route screen's buttons, which appear only once Find route has
        // replaced the first page; a second call on the same main screen skips that click.
        if (mode == 1) {
            click(main, R.id.driving_route);
        } else {
            if (main.findViewById(R.id.add_starting_point) == null) {
                click(main, R.id.find_route);
            }
            click(main, mode == 2 ? R.id.add_starting_point : R.id.add_ending_point);
        }
        // Robolectric only records the start, so the map screen is built here from the intent that
        // the click left.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, next(main)).setup().get();
        idle(0);
        return maps;
    }

    private static View map(MapsActivity maps) {
        return maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    private static void tap(MapsActivity maps, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time make a single tap.
        map(maps).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map(maps).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    private static void tapCentre(MapsActivity maps) {
        tap(maps, map(maps).getWidth() / 2f, map(maps).getHeight() / 2f);
    }

    /** Whether the map shows a mark at its centre, where the camera points. */
    private static boolean markedAtCentre(MapsActivity maps) {
        View map = map(maps);
        Bitmap picture = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(picture));
        // Compares the centre pixel with the bottom-left corner's, which is taken as plain map
        // background; any difference counts as a mark.
        return picture.getPixel(map.getWidth() / 2, map.getHeight() / 2) != picture.getPixel(0, map.getHeight() - 1);
    }

    private static void pressOk(Activity activity) {
        // The dialog's OK button is found by its text in the activity's window.
        find(activity.getWindow().getDecorView(), "OK").performClick();
        idle(0);
    }

    @Test
    public void theMapStartsAtTheDeviceFixAndTheGpsButtonMarksItAgain() {
        grantLocation();
        fix(12.5, 77.25);
        MapsActivity maps = startMap(startMain(), 1);
        assertTrue(markedAtCentre(maps));
        // After a tap near the top-left corner, the centre no longer shows a mark.
        tap(maps, 20, 20);
        assertFalse(markedAtCentre(maps));
        click(maps, R.id.ic_gps);
        assertTrue(markedAtCentre(maps));
    }

    @Test
    public void withoutAFixTheMapSaysSo() {
        grantLocation();
        MapsActivity maps = startMap(startMain(), 1);
        assertTrue(shows(maps, "Unable To Get Current Location"));
        assertFalse(markedAtCentre(maps));
    }

    @Test
    public void theMapAsksForLocationAndStartsOnlyOnAGrant() {
        fix(12.5, 77.25);
        MainActivity main = startMain();
        MapsActivity denied = startMap(main, 1);
        answerPermissions(denied, PackageManager.PERMISSION_DENIED);
        // With the request denied, a tap at the centre offers no drive.
        tapCentre(denied);
        assertFalse(shows(denied, "Drive To Selected Location"));

        MapsActivity granted = startMap(main, 1);
        // The permission is granted on the shadow application before the answer is delivered, so
        // any later permission check agrees with the answer.
        grantLocation();
        answerPermissions(granted, PackageManager.PERMISSION_GRANTED);
        assertTrue(markedAtCentre(granted));
    }

    @Test
    public void modeOneDrivesToTheTappedPoint() {
        grantLocation();
        fix(12.5, 77.25);
        MapsActivity maps = startMap(startMain(), 1);
        // The camera sits at the fix, so a tap at the centre picks 12.5, 77.25, the point that the
        // navigation URI carries.
        tapCentre(maps);
        assertTrue(markedAtCentre(maps));
        assertTrue(shows(maps, "Drive To Selected Location"));
        pressOk(maps);
        Intent drive = next(maps);
        assertEquals(Uri.parse("google.navigation:q=12.5,77.25"), drive.getData());
        assertEquals(MAPS_APP, drive.getPackage());

        // Offline, the same steps show a message, start nothing and keep the map open.
        networkOff();
        tapCentre(maps);
        pressOk(maps);
        assertTrue(shows(maps, "No Internet Connection"));
        assertNull(next(maps));
        assertFalse(maps.isFinishing());
    }

    @Test
    public void pickedPointsShowTheirAddressesOnTheRouteScreen() throws InterruptedException {
        grantLocation();
        DeviceGeocoder.add("1 Start Road", 12.5, 77.25);
        DeviceGeocoder.add("2 End Street", 13.0, 77.5);
        fix(12.5, 77.25);
        MainActivity main = startMain();
        MapsActivity maps = startMap(main, 2);
        tapCentre(maps);
        assertTrue(shows(maps, "Select Location"));
        pressOk(maps);
        assertTrue(maps.isFinishing());
        // Pausing and resuming the main screen makes it take up the point that the map screen
        // left.
        controller.pause().resume();
        // The address comes from the geocoder off the main thread, so the test waits; it shows
        // after a line break in the point's text.
        assertTrue(eventually(() -> shows(main, "\n1 Start Road")));

        fix(13.0, 77.5);
        maps = startMap(main, 3);
        tapCentre(maps);
        assertTrue(shows(maps, "Select Destination"));
        pressOk(maps);
        assertTrue(maps.isFinishing());
        controller.pause().resume();
        assertTrue(eventually(() -> shows(main, "\n2 End Street")));
    }

    @Test
    public void withoutANetworkNoPointIsPicked() {
        grantLocation();
        fix(12.5, 77.25);
        MapsActivity maps = startMap(startMain(), 2);
        networkOff();
        tapCentre(maps);
        pressOk(maps);
        assertTrue(shows(maps, "No Internet Connection"));
        assertFalse(maps.isFinishing());
    }

    @Test
    public void searchPicksAPlaceAndItsInfoWindowShowsItsDetails() throws Exception {
        grantLocation();
        // The feature name becomes the info window's title; the first address line, the phone and
        // the URL fill its snippet.
        DeviceGeocoder.add("Champ de Mars, Paris", 48.8584, 2.2945).setFeatureName("Eiffel Tower");
        DeviceGeocoder.addresses.get(0).setPhone("+33 892 70 12 39");
        DeviceGeocoder.addresses.get(0).setUrl("https://www.toureiffel.paris");
        MapsActivity maps = startMap(startMain(), 1);
        AutoCompleteTextView search = maps.findViewById(R.id.input_search);
        assertEquals(View.GONE, search.getVisibility());

        search.setText("Champ");
        // Filtering runs on a worker thread, so the test waits for the first suggestion.
        eventually(() -> search.getAdapter().getCount() > 0);
        assertEquals("Champ de Mars, Paris", search.getAdapter().getItem(0).toString());
        // Stands in for the user picking row 0; the listener is called with no parent and no view.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle(0);
        assertTrue(markedAtCentre(maps));
        click(maps, R.id.place_info);
        TextView title = maps.findViewById(R.id.title);
        TextView snippet = maps.findViewById(R.id.snippet);
        assertEquals("Eiffel Tower", title.getText().toString());
        assertEquals("Address: Champ de Mars, Paris\nPhone Number: +33 892 70 12 39\n"
                + "Website: https://www.toureiffel.paris\nPrice Rating: -1.0\n", snippet.getText().toString());
        // A second click on the info button hides the window, which takes its title view away.
        click(maps, R.id.place_info);
        assertNull(maps.findViewById(R.id.title));
    }

    @Test
    public void aPickedPlaceResultTakesTheSameDisplayRoute() {
        grantLocation();
        DeviceGeocoder.add("Champ de Mars, Paris", 48.8584, 2.2945).setFeatureName("Eiffel Tower");
        MapsActivity maps = startMap(startMain(), 1);
        PlaceEntity picked = new PlaceEntity("48.8584,2.2945", "Eiffel Tower", null, null, null,
                new LatLng(48.8584, 2.2945), new LatLngBounds(new LatLng(48.85, 2.29), new LatLng(48.86, 2.30)), 4f);
        // The place goes through a Parcel and reaches the activity as raw bytes under
        // selected_place, with request code 1 and RESULT_OK.
        Parcel parcel = Parcel.obtain();
        picked.writeToParcel(parcel, 0);
        maps.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("selected_place", parcel.marshall()));
        idle(0);
        click(maps, R.id.place_info);
        assertEquals("Eiffel Tower", ((TextView) maps.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theSearchActionMarksTheFirstAddressFound() throws InterruptedException {
        grantLocation();
        DeviceGeocoder.add("Rue de Rivoli, Paris", 48.8606, 2.3376);
        MapsActivity maps = startMap(startMain(), 1);
        AutoCompleteTextView search = maps.findViewById(R.id.input_search);
        search.setText("Rivoli");
        // The host filters the typed text's suggestions at once, on the main thread.
        DeviceGeocoder.askedOnTheMainThread = false;
        // A Go action is ignored; only the Search action looks the text up.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertFalse(markedAtCentre(maps));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lookup runs off the main thread, so the mark is awaited and the main-thread flag
        // stays false.
        assertTrue(eventually(() -> markedAtCentre(maps)));
        assertFalse(DeviceGeocoder.askedOnTheMainThread);
    }
}
