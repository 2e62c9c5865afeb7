/*
 * Feeds a fixed list of fragments to a ViewPager. FragmentPagerAdapter asks getItem for a page
 * only when it has none yet and keeps the fragment in the FragmentManager.
 */
package com.pelvania.caijing.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GHFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList fragments;

    public GHFragmentPagerAdapter(FragmentManager fm , ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Every element must be a Fragment; i is the page position.
        return (Fragment)fragments.get(i);
    }
}
