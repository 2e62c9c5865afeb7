package com.pelvania.caijing.common;

import android.widget.ListView;

/**
 * Reports the chosen item's index together with its ListView.
 */
public interface ListItemCallback {
    public void onItemSelected(int index, ListView listView);
}
