/*
 * Shows the detail view's video player and plays the URL that JsBridge2.playVideo stored in param.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.util.Logger;

class PlayVideoTask implements Runnable {
    final JsBridge2 bridge;

    PlayVideoTask(JsBridge2 bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.detailView.videoPlayer.setVisibility(View.VISIBLE);

        try {
            // Stops any other player first; a failure here is only logged, so playback setup still
            // goes ahead.
            VideoPlayer.releaseAll();
        } catch (Exception e) {
            Logger.logException(e);
        }

        bridge.detailView.videoPlayer.setUp(bridge.detailView.param, "");

        bridge.detailView.videoPlayer.startVideo();
    }
}
