/*
 * Handles a click on a tab in mRadioGroup_content. It selects only that tab and moves mViewPager
 * to the page at the same index.
 */
package com.pelvania.caijing.common;

import android.view.View;

class ChannelTabClickListener implements View.OnClickListener {
    final NewsView newsView;
    ChannelTabClickListener(NewsView newsView) {
        this.newsView=newsView;
    }
    @Override
    public void onClick(View v) {
            //通过循环，把 mRadioGroup_content 的选中状态变为 false,而把接收到的 v（被点击的对象）的选中状态变为 true
            for (int i = 0; i < newsView.mRadioGroup_content.getChildCount(); i++) {
                View localView = newsView.mRadioGroup_content.getChildAt(i);
                // Tabs are matched by identity. If the clicked view is not a direct child, every
                // tab is deselected and the pager stays put.
                if (localView != v) {
                    localView.setSelected(false);
                } else {
                    localView.setSelected(true);
                    // move to content
                    newsView.mViewPager.setCurrentItem(i);
                }
            }

    }
}
