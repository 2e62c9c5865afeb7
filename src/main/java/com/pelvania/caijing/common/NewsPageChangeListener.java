/*
 * When the pager selects a page, this stops the video view and highlights the matching tab. It
 * refreshes the page if its data is short and runs the stock ticker only on page 0.
 */
package com.pelvania.caijing.common;

import android.support.v4.view.ViewPager;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsView newsView;

    NewsPageChangeListener(NewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    public void onPageSelected(int position) {
        newsView.mViewPager.setCurrentItem(position);
        newsView.onDestroyVideoView();
        //改变当前tab标签的状态
        newsView.selectTab(position);
        // A page holding zero or one item is refreshed, so a page with one item reloads each time
        // it is shown.
        if ( newsView.arraylistData.get(position).size() == 1|| newsView.arraylistData.get(position).size() == 0) {
            newsView.refresh();
        }
        if (position != 0) {
            StockTicker.getInstance().pause();
        }else{
            StockTicker.getInstance().resume();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
