/*
 * Fetches share metadata as JSON on a worker thread and copies the brief, title, thumbnail URL and
 * page URL into ShareManager. It refreshes the share-link list when needed, then posts
 * ShareUiUpdater to the activity's UI thread.
 */
package com.pelvania.caijing.common;

import org.json.JSONObject;

import com.pelvania.caijing.util.Logger;

/**
 * Loads share metadata off the main thread.
 */
class ShareInfoLoader implements Runnable {
    final ShareManager manager;
    private final String url;

    ShareInfoLoader(ShareManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // The old bitmap is cleared first, so shareToWeibo falls back to the logo until Glide
            // delivers the new one. A missing JSON key throws, and since that is only logged, the
            // UI update is skipped.
            manager.thumbBitmap = null;
            String json = HttpUtil.get(url, manager.context);
            JSONObject shareObject = new JSONObject(json);
            manager.summary = shareObject.getString("brief");
            // The name key, when present, is the title; otherwise the title key is read.
            if (shareObject.has("name")) {
                manager.title = shareObject.getString("name");
            } else {
                manager.title = shareObject.getString("title");
            }

            manager.thumbnailUrl = shareObject.getString("thumbnails");
            manager.targetUrl = shareObject.getString("staticUrl");

            // The link list is loaded only for target URLs that do not contain news.example; it
            // runs synchronously on this worker thread.
            if (!manager.targetUrl.contains("news.example")) {
                manager.loadShareLinks(manager.context);
            }
            manager.activity.runOnUiThread(new ShareUiUpdater(this));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
