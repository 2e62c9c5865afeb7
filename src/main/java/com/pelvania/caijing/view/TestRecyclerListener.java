/*
 * Tracks the scroll position on the test screen, which TestScrollHandler compares with the list
 * ends. offset is the current child count plus the scrolled item's position. For example, 5
 * children at position 20 give 25.
 */
package com.pelvania.caijing.view;

import android.util.Log;
import android.view.View;

import com.pelvania.caijing.common.MyRecyclerView;

class TestRecyclerListener implements MyRecyclerView.OnItemScrollListener {
    final test testActivity;

    TestRecyclerListener(test activity) {
        testActivity = activity;
    }

    @Override
    public void onItemScrolled(View view, int position) {
        testActivity.offset = testActivity.recyclerView.getChildCount() + position;
        Log.v("Recycler:", "currentPosition=" + testActivity.offset + "\t"
                + position);
    }
}
