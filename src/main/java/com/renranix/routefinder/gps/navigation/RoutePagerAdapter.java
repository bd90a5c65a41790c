/*
 * Holds the pages of a view pager as two parallel lists, one of fragments and one of titles, kept
 * at the same index. addFragment appends to both lists, and getItem, getPageTitle and getCount
 * read them by position. replaceFirstFragment swaps the page at index 0 and asks the pager to
 * refresh.
 */
package com.renranix.routefinder.gps.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class RoutePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public RoutePagerAdapter(FragmentManager managerfragment) {
        super(managerfragment);
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * At least one fragment must have been added first; otherwise remove(0) throws
     * IndexOutOfBoundsException. The title at index 0 is kept.
     */
    public final void replaceFirstFragment(Fragment fragment) {
        fragments.remove(0);
        fragments.add(0, fragment);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the pager itself.
     */
    public final void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
