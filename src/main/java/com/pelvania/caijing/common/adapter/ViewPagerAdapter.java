/*
 * Pages through a fixed list of prebuilt views. A page is added to the pager when needed and
 * removed when the pager drops it, and the view itself serves as the page key.
 */
package com.pelvania.caijing.common.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public
 class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }


    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    /**
     * The view goes in at child index 0. Returning it makes the identity check in isViewFromObject
     * match.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Nothing is saved, so after recreation the pages come only from the list passed in.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
