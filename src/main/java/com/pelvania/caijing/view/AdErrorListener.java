/*
 * Treats an ad playback error as the end of the ad: its view is hidden and the main video starts.
 */
package com.pelvania.caijing.view;

import android.media.MediaPlayer;
import android.view.View;

class AdErrorListener implements MediaPlayer.OnErrorListener {
    final ViewVideoWeb videoWeb;
    AdErrorListener(ViewVideoWeb viewvideoweb) {
        videoWeb = viewvideoweb;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        videoWeb.completionAd = true;
        videoWeb.videoViewAd.setVisibility(View.GONE);
        videoWeb.playurl();
        // Returning false makes MediaPlayer call its completion listener too, if one is set.
        return false;
    }
}
