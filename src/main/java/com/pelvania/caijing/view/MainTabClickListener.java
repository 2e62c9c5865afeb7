/*
 * Binds one tab tag to a click handler, so tapping that tab's view highlights it through
 * MainTabView.highlightTab.
 */
package com.pelvania.caijing.view;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
    private String tabTag;
    final MainTabView mainTabView;

    public MainTabClickListener(MainTabView view,String tag)
    {
        mainTabView = view;
        tabTag = tag;
    }
            @Override
            public void onClick(View view)
            {
                mainTabView.highlightTab(view, tabTag);
            }
}
