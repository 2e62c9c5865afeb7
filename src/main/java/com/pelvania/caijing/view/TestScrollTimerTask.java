/*
 * Timer tick that sends message 1 to the test screen's handler, which does one scroll step.
 */
package com.pelvania.caijing.view;

import java.util.TimerTask;

class TestScrollTimerTask extends TimerTask {
    final test testActivity;

    TestScrollTimerTask(test activity) {
        testActivity = activity;
    }

    @Override
    public void run() {
        testActivity.handler.sendEmptyMessage(1);
    }
}
