/*
 * UI side of each live countdown tick. It restarts the timer loader when the count runs out and
 * switches to playback once liveStatus is true. In every case it then shows totalLive in timeText
 * and lowers it by one.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

class LiveCountdownUiUpdate implements Runnable {
    final LiveCountdownTask task;

    LiveCountdownUiUpdate(LiveCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Below 1, for example when totalLive is 0, the countdown timer is swapped for the loader;
        // the display and decrement below still run on this tick.
        if (task.outer.totalLive < 1) {
            task.outer.cancelLiveTimer();
            task.outer.startLiveTimerLoader();
        }
        if (task.outer.liveStatus) {
            ((View) task.outer.timeText.getParent()).setVisibility(View.GONE);
            ((View) task.outer.hlsVideoView.getParent()).setVisibility(View.VISIBLE);
            task.outer.cancelLiveTimer();
            task.outer.doAndroid();
        }
        task.outer.timeText.setVisibility(View.VISIBLE);
        DateUtil.showCountdown(task.outer.timeText, task.outer.totalLive);
        Logger.log("startLiveTimer>>" + task.outer.totalLive);
        task.outer.totalLive--;
    }
}
