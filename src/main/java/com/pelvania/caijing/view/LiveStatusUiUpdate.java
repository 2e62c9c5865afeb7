/*
 * When the last status check found the stream live, stops the live timer, shows the player in
 * place of the countdown and calls doAndroid; otherwise does nothing.
 */
package com.pelvania.caijing.view;

import android.view.View;

class LiveStatusUiUpdate implements Runnable {
    final LiveStatusCheckTask task;

    LiveStatusUiUpdate(LiveStatusCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.outer.liveStatus) {
            task.outer.cancelLiveTimer();
            ((View) task.outer.hlsVideoView.getParent()).setVisibility(View.VISIBLE);
            ((View) task.outer.timeText.getParent()).setVisibility(View.GONE);
            task.outer.doAndroid();
        }
    }
}
