/*
 * Routes AutoListView's page change to onItemSelected, passing the page number as the index
 * together with the list view.
 */
package com.pelvania.caijing.common;

import android.widget.ListView;

public interface ListItemCallback extends AutoListView.OnChangeListener {
    public void onItemSelected(int index, ListView listView);

    default void onPageChanged(int pageNum, ListView listView) {
        onItemSelected(pageNum, listView);
    }
}
