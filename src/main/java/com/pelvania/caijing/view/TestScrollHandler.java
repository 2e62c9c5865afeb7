package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * On message 1, scrolls the recycler view by itemCount pixels and reverses direction at the list
 * ends.
 */
class TestScrollHandler extends Handler {
    final test testActivity;

    TestScrollHandler(test activity) {
        testActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // reverse the scroll direction at either end of the list
                if (testActivity.offset >= testActivity.items.size()) {
                    // At the far end, forward scrolling goes on while totalCount counts down. Then
                    // the direction becomes -visibleCount and the count resets to 10.
                    if (testActivity.totalCount > 0
                            && testActivity.itemCount > 0) {
                        testActivity.totalCount--;
                    } else {
                        testActivity.itemCount = -testActivity.visibleCount;
                        testActivity.totalCount = 10;
                    }
                }
                // Near the start the mirror rule applies, and the direction becomes +visibleCount.
                if (testActivity.offset <= testActivity.recyclerView
                        .getChildCount() + 1) {
                    if (testActivity.totalCount > 0
                            && testActivity.itemCount < 0) {
                        testActivity.totalCount--;
                    } else {
                        Log.v("Location", "INININININI");
                        testActivity.itemCount = testActivity.visibleCount;
                        testActivity.totalCount = 10;
                    }
                }
                testActivity.recyclerView.smoothScrollBy(
                        testActivity.itemCount,
                        testActivity.recyclerView.getScrollY());
                Log.v("Location:", "cp=" + testActivity.itemCount);
                Log.v("Location:", "currentPosition="
                        + testActivity.offset);
                break;
        }

        super.handleMessage(msg);
    }
}
