/*
 * Callback for the pause-ad request made by PlayerStateListener; it reaches the ViewVideoWeb
 * through outer.outer. A loaded ad is stored on the view and shown according to its tag label. An
 * "mp4" ad goes to downloadmp4_pause. Any other label has its getRemark() loaded into
 * img_src_pause with Glide, gets an AdClickListener, and has the image and its parent made
 * visible. A failure resets firstPlay to 0 and hides the ad container.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AdCallback;
import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.channel.NewsItem2;

class AdLoadListener implements AdCallback {
    final PlayerStateListener outer;

    AdLoadListener(PlayerStateListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdLoaded(NewsItem2 adNewInfo) {
        outer.outer.adNewInfo = adNewInfo;
        if ("mp4".equals(adNewInfo.getTagLabel())) {
            outer.outer.downloadmp4_pause(adNewInfo.getRemark());
        } else {
            if ("gif".equals(adNewInfo.getTagLabel())) {
                outer.outer.url = adNewInfo.getRemark();
                // SOURCE disk caching keeps the original downloaded data, which Glide uses to
                // decode the GIF animation.
                Glide.with(outer.outer.context).load(outer.outer.url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(outer.outer.img_src_pause);
                outer.outer.img_src_pause.setVisibility(View.VISIBLE);
                outer.outer.adClickListener = new AdClickListener(outer.outer.context, outer.outer.adNewInfo);
                outer.outer.img_src_pause.setOnClickListener(outer.outer.adClickListener);
                ((View) outer.outer.img_src_pause.getParent()).setVisibility(View.VISIBLE);
            } else {
                outer.outer.url = adNewInfo.getRemark();
                Glide.with(outer.outer.context).load(outer.outer.url).placeholder(R.drawable.icon_img_load).into(outer.outer.img_src_pause);
                outer.outer.adClickListener = new AdClickListener(outer.outer.context, outer.outer.adNewInfo);
                outer.outer.img_src_pause.setOnClickListener(outer.outer.adClickListener);
                ((View) outer.outer.img_src_pause.getParent()).setVisibility(View.VISIBLE);
                outer.outer.img_src_pause.setVisibility(View.VISIBLE);
            }
            // Only image ads reach this point. The status text is null-checked because
            // getText_status can return null, and it is hidden so it does not show over the ad.
            if (outer.outer.hlsVideoView.getText_status() != null) {
                outer.outer.hlsVideoView.getText_status().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // firstPlay goes back to 0 only on failure; the success path leaves it unchanged.
        outer.outer.firstPlay = 0;
        ((View) outer.outer.img_src_pause.getParent()).setVisibility(View.GONE);
    }
}
