/*
 * Checks the launch: the splash screen starts the main screen within a second, and the main screen
 * shows both tabs, with Driving route on the first page.
 */
package com.renranix.routefinder.gps.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashGivesWayToTheMainScreenWithBothTabs() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash's hand-off is posted with a delay; idling for one second runs it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric records the start but does not launch it, so the main screen is built from
        // the recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabsnew);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Route Finder", tabs.getTabAt(0).getText());
        assertEquals("Near By", tabs.getTabAt(1).getText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.driving_route).getVisibility());
    }
}
