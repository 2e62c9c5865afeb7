/*
 * Runs on the UI thread after share metadata loads. For a WebView page outside news.example, it
 * either shows the share bar with three siblings hidden when the URL matches a share link, or
 * hides the whole container when it does not. It then starts a Glide bitmap load of the thumbnail
 * URL into ThumbnailTarget.
 */
package com.pelvania.caijing.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.pelvania.caijing.util.Logger;

/**
 * Updates the share UI on the UI thread.
 */
class ShareUiUpdater implements Runnable {
    final ShareInfoLoader loader;

    ShareUiUpdater(ShareInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            // A missing WebView, or a page on news.example, leaves the layout as it is.
            if (loader.manager.webView != null && !loader.manager.webView.getUrl().contains("news.example")) {
                String aid = loader.manager.findShareAid(loader.manager.webView.getUrl());
                Logger.debug(loader.manager.webView.getUrl() + "-------containSHARE_LINK-------------" + aid);
                if (!TextUtils.isEmpty(aid)) {
                    Logger.debug("---------------share list--------------");
                    RelativeLayout layout = (RelativeLayout) loader.manager.shareLayout.getParent();
                    loader.manager.shareLayout.setVisibility(View.VISIBLE);
                    // Children 1 to 3 of the parent are hidden by index, so this depends on the
                    // layout's child order.
                    layout.getChildAt(1).setVisibility(View.GONE);
                    layout.getChildAt(2).setVisibility(View.GONE);
                    layout.getChildAt(3).setVisibility(View.GONE);
                } else {
                    RelativeLayout layout = (RelativeLayout) loader.manager.shareLayout.getParent();
                    layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        Logger.debug("mcontext.getApplicationContext" + loader.manager.thumbnailUrl);
        // The image load runs even when the layout step threw. It uses the application context, so
        // Glide ties the request to the application rather than to the activity.
        Glide.with(loader.manager.context.getApplicationContext()).load(loader.manager.thumbnailUrl).asBitmap().into(new ThumbnailTarget(this));
    }
}
