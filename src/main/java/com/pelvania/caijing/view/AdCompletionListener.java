/*
 * Marks the ad as done when its video finishes, hides the ad view and starts the main video
 * through playurl.
 */
package com.pelvania.caijing.view;

import android.media.MediaPlayer;
import android.view.View;

class AdCompletionListener implements MediaPlayer.OnCompletionListener {
    final ViewVideoWeb videoWeb;
    AdCompletionListener(ViewVideoWeb viewvideoweb) {
        videoWeb = viewvideoweb;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Other ad code reads completionAd, so it is set before the main video starts.
        videoWeb.completionAd = true;
        videoWeb.videoViewAd.setVisibility(View.GONE);
        videoWeb.playurl();
    }
}
