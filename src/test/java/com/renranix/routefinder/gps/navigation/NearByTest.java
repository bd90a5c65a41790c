/*
 * Tests the Near By tab: its grid of 42 place categories, each of which opens a Maps search for
 * that category around the device fix, and the search field, which filters the grid and can search
 * the typed text itself. startNearBy grants location, sets a fix at 12.5, 77.25 and opens the tab.
 * installGooglePlayServices decides whether the cells reach the map or show Play services' error
 * dialog.
 */
package com.renranix.routefinder.gps.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The Near By tab, reached from the main screen. */
public class NearByTest extends AppRun {

    private MainActivity startNearBy() {
        grantLocation();
        fix(12.5, 77.25);
        return nearByTab(startMain());
    }

    private static MainActivity nearByTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabsnew)).getTabAt(1).select();
        // The 150 ms idle lets the page swap and the grid's set-up run before the grid is read.
        idle(150);
        return main;
    }

    private void installGooglePlayServices() {
        // A package under Play services' name is enough for the app's availability check in this
        // run.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        services.applicationInfo = new ApplicationInfo();
        services.applicationInfo.packageName = services.packageName;
        shadowOf(app.getPackageManager()).installPackage(services);
    }

    private static void tapCell(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.grid_view_near_by);
        // The cell's view, its position and an id equal to the position go to the grid's item
        // click listener.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(0);
    }

    @Test
    public void aCategoryCellOpensTheMapSearchForItNearTheDevice() {
        installGooglePlayServices();
        MainActivity main = startNearBy();
        GridView grid = main.findViewById(R.id.grid_view_near_by);
        assertEquals(42, grid.getAdapter().getCount());
        assertEquals("Historical Places", ((NearbyPlace) grid.getAdapter().getItem(0)).name);
        assertEquals("Railway Station", ((NearbyPlace) grid.getAdapter().getItem(41)).name);
        // Cell 1's icon is checked by the drawable resource it was made from.
        ImageView icon = grid.getChildAt(1).findViewById(R.id.nearby_imageview_grid);
        assertEquals(R.drawable._museum, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tapCell(main, 0);
        Intent search = next(main);
        // The category name is the query, with its space encoded as %20, placed after the fix's
        // coordinates.
        assertEquals(Uri.parse("geo:12.5,77.25?q=Historical%20Places"), search.getData());
        assertEquals(MAPS_APP, search.getPackage());
    }

    @Test
    public void aCellWaitsForTheFirstFix() {
        installGooglePlayServices();
        grantLocation();
        MainActivity main = nearByTab(startMain());
        tapCell(main, 0);
        // A tap before any fix only shows the message; the next tap, after a fix, reads the new
        // position.
        assertTrue(shows(main, "Unable To Get Current Location"));
        assertNull(next(main));
        fix(12.5, 77.25);
        tapCell(main, 0);
        assertEquals(Uri.parse("geo:12.5,77.25?q=Historical%20Places"), next(main).getData());
    }

    @Test
    public void leavingTheAppStopsWatchingTheSearchField() {
        startNearBy();
        controller.pause().stop().destroy();
        idle(1000);
        // A zero next-task time means nothing is left scheduled on the main looper, so no
        // repeating check of the field outlives the screen.
        assertEquals(Duration.ZERO, shadowMainLooper().getNextScheduledTaskTime());
    }

    @Test
    public void withLocationOffACellAsksForTheLocationSetting() {
        installGooglePlayServices();
        MainActivity main = startNearBy();
        // The providers are switched off after the start, so only the tap finds them off.
        providersOff();
        tapCell(main, 2);
        assertTrue(dialogShows("Location Disabled"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(main).getAction());
    }

    @Test
    public void withoutGooglePlayServicesTheirErrorDialogShowsAndNoMap() {
        MainActivity main = startNearBy();
        tapCell(main, 2);
        // The error dialog is not a support AlertDialog, so it is read through ShadowDialog rather
        // than dialog().
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(find(error.getWindow().getDecorView(), "Get Google Play services") != null);
        assertNull(next(main));
    }

    @Test
    public void typedTextFiltersTheGridAndSearchesTheMap() {
        installGooglePlayServices();
        MainActivity main = startNearBy();
        AutoCompleteTextView input = main.findViewById(R.id.input_search);
        GridView grid = main.findViewById(R.id.grid_view_near_by);
        input.setText("CAF");
        idle(150);
        // Matching ignores case: CAF leaves only the Cafe cell.
        assertEquals(1, grid.getAdapter().getCount());
        tapCell(main, 0);
        assertEquals(Uri.parse("geo:12.5,77.25?q=Cafe"), next(main).getData());

        // While text is typed, a row offers the raw text; clicking it searches for CAF itself.
        assertTrue(shows(main, "Search: CAF"));
        click(main, R.id.search_view_near_by);
        assertEquals(Uri.parse("geo:12.5,77.25?q=CAF"), next(main).getData());

        // Clearing the text restores all 42 cells and hides the search row.
        input.setText("");
        idle(150);
        assertEquals(42, grid.getAdapter().getCount());
        assertTrue(find(main.getWindow().getDecorView(), "Search: CAF") == null);
    }

    @Test
    public void theGridKeeps42CellsAfterThePagerIsRebuilt() {
        MainActivity main = startNearBy();
        ((TabLayout) main.findViewById(R.id.tabsnew)).getTabAt(0).select();
        // Find route and then Back rebuild the first page; the grid must still hold 42 cells
        // afterwards.
        click(main, R.id.find_route);
        pressBack(main);
        idle(150);
        GridView grid = main.findViewById(R.id.grid_view_near_by);
        assertEquals(42, grid.getAdapter().getCount());
    }
}
