/*
 * Timer tick for the live-start countdown. It runs off the UI thread, so the status query is made
 * here and the display update is posted as LiveCountdownUiUpdate.
 */
package com.pelvania.caijing.view;

import java.util.TimerTask;

class LiveCountdownTask extends TimerTask {
    final ViewVideoWeb outer;

    LiveCountdownTask(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Query the live status once when five ticks remain
        if (outer.totalLive == 5) {
            outer.liveStatus = outer.commonUtil.loadLiveStatus(outer.mcontext, outer.aid);
        }
        outer.runOnUiThread(new LiveCountdownUiUpdate(this));
    }
}
