/*
 * Timer task that queries the live status for aid off the UI thread, then posts LiveStatusUiUpdate
 * to act on the result.
 */
package com.pelvania.caijing.view;

import java.util.TimerTask;

class LiveStatusCheckTask extends TimerTask {
    final ViewVideoWeb outer;

    LiveStatusCheckTask(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.liveStatus = outer.commonUtil.loadLiveStatus(outer.mcontext, outer.aid);
        outer.runOnUiThread(new LiveStatusUiUpdate(this));
    }
}
