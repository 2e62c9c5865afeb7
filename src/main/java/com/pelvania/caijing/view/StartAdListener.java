/*
 * Ad callback for the start screen. The ad's tag label chooses how its remark URL is shown: mp4
 * plays in adVideo, gif is loaded into startImage by Glide, and any other label goes through
 * AdBitmapTarget as a bitmap. The view that shows the ad gets an AdClickListener for the same ad.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvania.caijing.common.AdCallback;
import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;

class StartAdListener implements AdCallback {
  final StartView owner;

  StartAdListener(StartView owner) {
    this.owner = owner;
  }

  @Override
  public void onAdLoaded(NewsItem2 ad) {
    AdClickListener l = new AdClickListener(owner.context, ad);
    Logger.log(ad.getTagLabel() + " ad callsucess AdImg>>" + ad.getRemark());
    if ("mp4".equals(ad.getTagLabel())) {
      owner.adLoader.playVideoAd(owner.context, ad.getRemark(), owner.adVideo);
      owner.adVideo.setOnClickListener(l);
    } else if ("gif".equals(ad.getTagLabel())) {
      // The view is shown before loading so the GIF appears as it arrives; in the bitmap branch
      // AdBitmapTarget shows it once the image is ready.
      owner.startImage.setVisibility(View.VISIBLE);
      // Uses the application context and caches the source file, so the GIF is not tied to the
      // activity.
      Glide.with(owner.context.getApplicationContext()).load(ad.getRemark()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(owner.startImage);
      owner.startImage.setOnClickListener(l);
    } else {
      Glide.with(owner.context).load(ad.getRemark()).asBitmap().into(new AdBitmapTarget(this));
      owner.startImage.setOnClickListener(l);
    }
  }

  /**
   * A failed ad leaves the start views as they were.
   */
  @Override
  public void onAdFailed(String cause) {
  }
}
