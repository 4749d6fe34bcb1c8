/*
 * Pager adapter that serves the caller's fragments and titles by the same index. The page count
 * comes from the fragments list, so titles needs at least as many entries.
 */
package com.elberia.predalpha.elberia.Classes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Page i is the i-th fragment, titled with the i-th title.
 */
public class StripPageAdapter extends FragmentPagerAdapter {
    private List fragments;
    private List<String> titles;

    public StripPageAdapter(FragmentManager fm, List fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is raw, so each element is cast here, and an element that is not a Fragment
        // fails.
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
