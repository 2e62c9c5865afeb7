/*
 * Timer tick for the ad countdown: posts an AdCountdownUiRunnable to refresh the label on the UI
 * thread, then lowers the shared adSecondsLeft on the view reached through task.callback.outer.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

import java.util.TimerTask;

class AdCountdownTask2 extends TimerTask {
    final DownloadFinishedRunnable task;

    AdCountdownTask2(DownloadFinishedRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.outer.runOnUiThread(new AdCountdownUiRunnable(this));
        Logger.log("downloadfinsh" + DateUtil.getCurrentTime());
        // adSecondsLeft drops one step per 1000 ms tick.
        task.callback.outer.adSecondsLeft--;
    }
}
