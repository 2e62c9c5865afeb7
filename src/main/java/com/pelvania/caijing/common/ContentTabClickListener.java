/*
 * Selects the clicked child of mRadioGroup_content, deselects every other one, and moves
 * mViewPager to the clicked child's index.
 */
package com.pelvania.caijing.common;

import android.view.View;

class ContentTabClickListener implements View.OnClickListener {
    final NewsView newsView;

    ContentTabClickListener(NewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    public void onClick(View v) {
        //通过循环，把 mRadioGroup_content 的选中状态变为 false,而把接收到的 v（被点击的对象）的选中状态变为 true
        for (int i = 0; i < newsView.mRadioGroup_content.getChildCount(); i++) {
            View localView = newsView.mRadioGroup_content.getChildAt(i);
            // The child index is also used as the page index, so tabs and pages must stay in the
            // same order.
            if (localView != v){
                localView.setSelected(false);
            }else{
                localView.setSelected(true);
                // move to content
                newsView.mViewPager.setCurrentItem(i);
            }
        }
    }
}
