/*
 * Takes the ad lookup result and sets up the ad that plays before the main video. The ad's extra
 * field gives the countdown length, its tag label picks the kind, and its remark gives the media
 * address. An mp4 ad goes to downloadmp4. A gif or any other kind is loaded into img_src with
 * Glide, shown with a click handler and counted down by an AdCountdownTask3 timer. If setup fails,
 * or the lookup fails, the ad video is paused and hidden and the main video starts instead.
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

import java.util.Timer;

class AdLoadCallback implements AdCallback {
    final ViewVideoWeb videoWeb;
    AdLoadCallback(ViewVideoWeb viewvideoweb) {
        videoWeb = viewvideoweb;
    }

        @Override
        public void onAdLoaded(NewsItem2 newinfo) {
            try {
                // getExtra must be a whole number of seconds; otherwise parseInt throws, and the
                // catch pauses the ad video, hides it and starts the main video.
                Logger.log(newinfo.getTagLabel() + " ad callsucess AdImg>>" + newinfo.getRemark());
                // 倒计时
                videoWeb.totaltime = Integer.parseInt(newinfo.getExtra());
                // Keeps the ad and its click handler on the shared ViewVideoWeb; both image
                // branches below attach that handler to img_src.
                videoWeb.adNewInfo = newinfo;
                videoWeb.adClickListener = new AdClickListener(videoWeb.context, newinfo);
                // mp4 ads take the download path and start no timer here; only image ads get the
                // countdown below.
                if ("mp4".equals(newinfo.getTagLabel())) {
                    videoWeb.downloadmp4(newinfo.getRemark());
                } else {
                    // Gif ads are loaded as animations and cached from their source data; the
                    // parent of img_src is made visible after the branch.
                    if ("gif".equals(newinfo.getTagLabel())) {
                        videoWeb.url = newinfo.getRemark();
                        Glide.with(videoWeb.context).load(videoWeb.url).asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(videoWeb.img_src);
                        videoWeb.img_src.setVisibility(View.VISIBLE);

                        videoWeb.img_src.setOnClickListener(videoWeb.adClickListener);
                    } else {
                        videoWeb.url = newinfo.getRemark();
                        videoWeb.img_src.setVisibility(View.VISIBLE);
                        ((View) videoWeb.img_src.getParent()).setVisibility(View.VISIBLE);
                        Glide.with(videoWeb.context).load(videoWeb.url)
                                .placeholder(R.drawable.icon_img_load)
                                .into(videoWeb.img_src);

                        videoWeb.img_src.setOnClickListener(videoWeb.adClickListener);
                    }
                    ((View) videoWeb.img_src.getParent()).setVisibility(View.VISIBLE);
                    videoWeb.videoViewText_ad.setVisibility(View.VISIBLE);
                    // A new Timer is made on each load. Its first tick comes one second after
                    // setup and then one each second, each tick running an AdCountdownTask3 that
                    // lowers totaltime. The ad stays until totaltime drops below zero.
                    videoWeb.timer = new Timer();
                    videoWeb.timer.scheduleAtFixedRate(
                            new AdCountdownTask3(this), 1000, 1000);
                }
            } catch (Exception e) {
                Logger.error(e);
                videoWeb.videoViewAd.pause();
                videoWeb.playurl();
                ((View) videoWeb.videoViewAd.getParent()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdFailed(String result) {
            // On a failed lookup no timer has been started, so this path only hides the image and
            // the ad video's container and goes straight to the main video.
            videoWeb.img_src.setVisibility(View.GONE);
            videoWeb.videoViewAd.pause();
            videoWeb.playurl();
            ((View) videoWeb.videoViewAd.getParent()).setVisibility(View.GONE);
        }
    }
