/*
 * Updates the ad countdown label on the UI thread. Once the count drops below zero, it hides the
 * image ad and its container, stops the timer and starts the main video.
 */
package com.pelvania.caijing.view;

import android.view.View;

class AdCountdownUiTask2 implements Runnable {
    final AdCountdownTask3 countdownTask;

    AdCountdownUiTask2(AdCountdownTask3 adcountdowntask) {
        super();
        countdownTask = adcountdowntask;
    }

        @Override
        public void run() {
            countdownTask.adCallback.videoWeb.videoViewText_ad
                    .setText("广告还剩 "
                            + countdownTask.adCallback.videoWeb.totaltime + " 秒");
            // The check is strictly below zero, so a label reading 0 seconds still shows for a
            // tick before the ad closes.
            if (countdownTask.adCallback.videoWeb.totaltime < 0) {
                countdownTask.adCallback.videoWeb.videoViewText_ad
                        .setVisibility(View.GONE);
                countdownTask.adCallback.videoWeb.img_src
                        .setVisibility(View.GONE);
                ((View) countdownTask.adCallback.videoWeb.img_src.getParent())
                        .setVisibility(View.GONE);
                // Cancelling the timer ends further countdown ticks before the main video starts.
                countdownTask.adCallback.videoWeb.timer.cancel();
                countdownTask.adCallback.videoWeb.playurl();
            }
        }
    }
