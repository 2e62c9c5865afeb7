/*
 * Gives NewsView a ListItemCallback whose onItemSelected does nothing, so selecting an item has no
 * effect.
 */
package com.pelvania.caijing.common;

import android.widget.ListView;

class EmptyListScrollListener implements ListItemCallback {
    final NewsView newsView;

    EmptyListScrollListener(NewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    public void onItemSelected(int pos, ListView category) {
    }
}
