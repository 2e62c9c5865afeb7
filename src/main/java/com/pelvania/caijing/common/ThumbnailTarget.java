/*
 * Receives the loaded thumbnail from Glide, stores it as the full-size share image, and derives
 * the small WeChat thumbnail from it.
 */
package com.pelvania.caijing.common;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.pelvania.caijing.util.Logger;

/**
 * Receives thumbnail bitmap callbacks from Glide.
 */
class ThumbnailTarget extends SimpleTarget<Bitmap> {
    private final ShareUiUpdater updater;

    ThumbnailTarget(ShareUiUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> bitmapAnimator) {
        updater.loader.manager.thumbBitmap = resource;
        // PNG URLs are cropped to 80×80 and other URLs to 120×120. extractThumbnail scales and
        // centre-crops to that size, keeping the encoded WeChat thumbnail small.
        if (updater.loader.manager.thumbnailUrl.toLowerCase().endsWith(".png")) {
            //微信要求32768以下
            updater.loader.manager.thumbnail = ThumbnailUtils.extractThumbnail(updater.loader.manager.thumbBitmap, 80, 80);
        } else {
            updater.loader.manager.thumbnail = ThumbnailUtils.extractThumbnail(updater.loader.manager.thumbBitmap, 120, 120);
        }
        Logger.debug(System.currentTimeMillis() - updater.loader.manager.startTime + "ms img sucess .target length:" + updater.loader.manager.targetLength + "  ThumbnailUtils.weichatBitmap.w:" + updater.loader.manager.thumbnail.getWidth());
    }
}
