/*
 * UI-thread half of each countdown tick: writes the seconds left into adText and, once the count
 * goes negative, hides the label and cancels the timer.
 */
package com.pelvania.caijing.view;

import android.view.View;

class AdCountdownUiRunnable implements Runnable {
    final AdCountdownTask2 task;

    AdCountdownUiRunnable(AdCountdownTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.task.callback.outer.adText.setText("广告还剩 " + task.task.callback.outer.adSecondsLeft + " 秒");
        // Strictly below zero, so at 0 the label stays visible for one more tick.
        if (task.task.callback.outer.adSecondsLeft < 0) {
            task.task.callback.outer.adText.setVisibility(View.GONE);
            task.task.callback.outer.timer.cancel();
        }
    }
}
