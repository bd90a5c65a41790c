/*
 * Hosts a two-tab pager, a route page built from LocationFragment and a nearby page from
 * NearByFragment, and keeps its fragment manager, adapter and pager in static fields that any
 * class can read. Back handling is layered: onKeyDown first returns from the second tab to the
 * first, then onBackPressed resets the first page while stage is nonzero, and only at stage 0 asks
 * before closing. On create it requests both location permissions, and onResume restarts the
 * activity whenever the static counter has become positive.
 */
package com.renranix.routefinder.gps.navigation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;

import com.renranix.routefinder.gps.navigation.location.LocationFragment;
import com.renranix.routefinder.gps.navigation.location.NearByFragment;

public class MainActivity extends AppCompatActivity {

    public static FragmentManager fragmentManager;//to Manage Fragments
    public static RoutePagerAdapter pagerAdapter;
    public static ViewPager viewPager;
    public static String className;
    /**
     * stage decides whether Back resets the first page (nonzero) or offers to exit (zero);
     * resetFlag is zeroed on every create.
     */
    public static int stage, resetFlag;
    /**
     * Static, so it outlives this activity being recreated; onCreate zeroes it and onResume
     * restarts the activity whenever it is above zero.
     */
    static public int counter;
    /********For Run Time Permission*********/
    private final int requestCode = 1;
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    TabLayout tabLayout;
    /**
     * Used here only to read its class name into className during onCreate.
     */
    LocationFragment routeFragment = new LocationFragment();//create an Object of Route fragment to intialize it

    @Override
    public void onBackPressed() {
        //maintain Back Stack of Fragments
        if (stage != 0) {
            // A fresh LocationFragment replaces page 0, and the adapter is set again so the pager
            // builds its pages anew from it.
            pagerAdapter.replaceFirstFragment(new LocationFragment());
            viewPager.setAdapter(pagerAdapter);
        } else {
            /********Exit Dialog********/
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit").setMessage("Are you sure you want to exit?");
            // not cancelable; "No" only dismisses, "Yes" closes the activity
            builder.setCancelable(false);
            builder.setNegativeButton(android.R.string.no, null);
            DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            };
            builder.setPositiveButton(android.R.string.yes, exitListener);
            builder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        pagerAdapter = new RoutePagerAdapter(getSupportFragmentManager()); //get its reference
        viewPager = findViewById(R.id.container);
        pagerAdapter = new RoutePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new LocationFragment(), "Route Finder");
        pagerAdapter.addFragment(new NearByFragment(), "Near By");
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabsnew);
        tabLayout.setupWithViewPager(viewPager);

        fragmentManager = getSupportFragmentManager();
        className = routeFragment.getClass().getName();//get the name of the class

        /********For Run Time Permission*********/


        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Each check requests both permissions together under request code 1, and only when
            // that permission is missing and no rationale is due.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
        counter = 0;
        resetFlag = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the second tab (index 1), Back moves to the first tab, and returning true
            // consumes the key so the default back handling does not run.
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /********For Run Time Permission*********/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is only passed on; nothing here records whether the permissions were granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        Log.e("MainActivity", "On Resume");
        if (counter > 0) {
            Log.e("MainActivity", "Counter: " + "" + counter);
            Intent intent = getIntent();
            // Finishing and then starting the same intent recreates the activity, whose onCreate
            // rebuilds the pager and zeroes counter again.
            finish();
            startActivity(intent);
            counter = 0;
        }
        super.onResume();
    }

}
