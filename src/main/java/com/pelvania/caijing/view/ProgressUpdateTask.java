/*
 * Timer task for TabVideo that posts ProgressUpdateUiRunnable, so the position label is updated on
 * the UI thread.
 */
package com.pelvania.caijing.view;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {
    final TabVideo outer;

    ProgressUpdateTask(TabVideo outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.runOnUiThread(new ProgressUpdateUiRunnable(this));
    }
}
