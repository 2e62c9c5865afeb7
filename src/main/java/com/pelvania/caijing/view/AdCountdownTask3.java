/*
 * Runs one second of the ad countdown on each timer run. It posts the label update to the UI
 * thread, logs, then lowers totaltime by one.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

import java.util.TimerTask;

class AdCountdownTask3 extends TimerTask {
    final AdLoadCallback adCallback;

    AdCountdownTask3(AdLoadCallback adloadcallback) {
        super();
        adCallback = adloadcallback;
    }

        @Override
        public void run() {
            adCallback.videoWeb.runOnUiThread(new AdCountdownUiTask2(this));
            Logger.log("downloadfinsh" + DateUtil.getCurrentTime());
            // The count has to pass below zero before the UI task stops the timer and starts the
            // main video.
            adCallback.videoWeb.totaltime--;
        }
    }
