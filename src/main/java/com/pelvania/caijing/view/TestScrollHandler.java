package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * On message 1, scrolls the recycler view by scrollDelta pixels and reverses direction at the list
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
                    // At the far end, forward scrolling goes on while ticksBeforeTurn counts down.
                    // Then the direction becomes -scrollStep and the count resets to 10.
                    if (testActivity.ticksBeforeTurn > 0
                            && testActivity.scrollDelta > 0) {
                        testActivity.ticksBeforeTurn--;
                    } else {
                        testActivity.scrollDelta = -testActivity.scrollStep;
                        testActivity.ticksBeforeTurn = 10;
                    }
                }
                // Near the start the mirror rule applies, and the direction becomes +scrollStep.
                if (testActivity.offset <= testActivity.recyclerView
                        .getChildCount() + 1) {
                    if (testActivity.ticksBeforeTurn > 0
                            && testActivity.scrollDelta < 0) {
                        testActivity.ticksBeforeTurn--;
                    } else {
                        Log.v("Location", "INININININI");
                        testActivity.scrollDelta = testActivity.scrollStep;
                        testActivity.ticksBeforeTurn = 10;
                    }
                }
                testActivity.recyclerView.smoothScrollBy(
                        testActivity.scrollDelta,
                        testActivity.recyclerView.getScrollY());
                Log.v("Location:", "cp=" + testActivity.scrollDelta);
                Log.v("Location:", "currentPosition="
                        + testActivity.offset);
                break;
        }

        super.handleMessage(msg);
    }
}
