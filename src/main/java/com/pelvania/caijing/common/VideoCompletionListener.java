/*
 * Completion handler for multi-segment MulVideoView playback. It marks the segment complete, then
 * posts VIDEO_ALLEND when the static indexPlay is the last index of totalUrl. Otherwise it
 * advances indexPlay and restarts the seek download at the next segment's starting percentage.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;
import android.os.Build;

import com.pelvania.caijing.util.Logger;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
    final MulVideoView view;

    VideoCompletionListener(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        String name=Build.MANUFACTURER+Build.MODEL;
        if(Math.abs(view.mVideoView.getDuration()-view.length_Duration)<3000) {
        }
        view.isnotcheckRead=true;
        view.complete = true;
        Logger.info(name + "onCompletion            ---------" + MulVideoView.indexPlay);

        if(MulVideoView.indexPlay==view.totalUrl.length-1) {/*当前是否是片尾*/
            view.mHandler.sendEmptyMessage(MulVideoView.VIDEO_ALLEND);
        }else {
            MulVideoView.indexPlay=MulVideoView.indexPlay+1;
            view.stopSeekBarDownload();

            // Rounds up indexPlay*100/length. With 3 URLs and index 1, 100/3 is 33 with remainder
            // 1, so the download restarts at 34 percent.
            int percent=MulVideoView.indexPlay*100/view.totalUrl.length;
            if(MulVideoView.indexPlay*100%view.totalUrl.length>0){
                percent=percent+1;
            }

            view.startSeekBarDownload(percent);
        }
    }
}
