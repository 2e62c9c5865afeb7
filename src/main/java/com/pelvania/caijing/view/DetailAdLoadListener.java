/*
 * Ad callback for VideoDetailView. On success it reads the countdown length from getExtra(),
 * stores the ad and a click listener on the view, then either requests the mp4 through
 * requestVideo or loads a GIF or still image into coverImage with Glide. Any exception on that
 * path pauses adVideoView and hides its parent. A failure callback does the same and also shows
 * coverImage.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AdCallback;
import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;

class DetailAdLoadListener implements AdCallback {
    final VideoDetailView outer;

    DetailAdLoadListener(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onAdLoaded(NewsItem2 adInfo) {
        try {
            Logger.log(adInfo.getTagLabel() + " ad callsucess AdImg>>" + adInfo.getRemark());
            // parseInt throws NumberFormatException for a null or non-numeric extra, which lands
            // in the catch below before adInfo is stored.
            outer.adSecondsLeft = Integer.parseInt(adInfo.getExtra());
            outer.adInfo = adInfo;
            outer.adClickListener = new AdClickListener(outer.context, adInfo);
            // One second is added: extra "5" gives adSecondsLeft 6, and the label hides once it
            // falls below 0.
            outer.adSecondsLeft = 1 + outer.adSecondsLeft;

            if ("mp4".equals(adInfo.getTagLabel())) {
                outer.requestVideo(adInfo.getRemark());
            } else if ("gif".equals(adInfo.getTagLabel())) {
                outer.videoUrl = adInfo.getRemark();
                Glide.with(outer.context).load(outer.videoUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(outer.coverImage);
                outer.coverImage.setOnClickListener(outer.adClickListener);
            } else {
                outer.videoUrl = adInfo.getRemark();
                Glide.with(outer.context).load(outer.videoUrl).placeholder(R.drawable.icon_img_load).into(outer.coverImage);
                outer.coverImage.setOnClickListener(outer.adClickListener);
            }
        } catch (Exception e) {
            Logger.error(e);
            outer.adVideoView.pause();
            ((View) outer.adVideoView.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
        // Unlike the exception path, a failure also makes coverImage visible again.
        outer.coverImage.setVisibility(View.VISIBLE);
        outer.adVideoView.pause();
        ((View) outer.adVideoView.getParent()).setVisibility(View.GONE);
    }
}
