/*
 * Background loader for TabTwoView's video list. It fetches JSON from the URL stored under
 * VIDEO_LIST_KEY and keeps its "list" array in cachedVideos. When a "VideoChangedList" is stored,
 * isSameVideoList decides whether that list matches the response. The stored array is used when it
 * matches, otherwise the server array, and each entry becomes a NewsItem appended to loadedItems.
 * The finally block sends message 0 to handler whether loading succeeded or failed.
 */
package com.pelvania.caijing.view;

import android.text.TextUtils;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class TabTwoDataLoader implements Runnable {
    final TabTwoView outer;

    TabTwoDataLoader(TabTwoView outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Stays false unless both the stored list and the response are non-empty and
        // isSameVideoList agrees, which selects the server array below.
        boolean isEqual = false;
        try {
            String result = HttpUtil.get(outer.shareData.getValue(AppConstants.VIDEO_LIST_KEY), outer.context);

            try {
                JSONObject responseJson = new JSONObject(result);
                outer.cachedVideos = new JSONArray(responseJson.getString("list"));
                String savedList = outer.shareData.getValue("VideoChangedList");
                if (!TextUtils.isEmpty(savedList) && !TextUtils.isEmpty(result)) {
                    outer.videoJson = new JSONArray(savedList);
                    isEqual = outer.isSameVideoList(result, outer.videoJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.log("isEqual_result:" + result);

            // Use the locally stored order when it matches the server list
            if (!TextUtils.isEmpty(outer.shareData.getValue("VideoChangedList")) && isEqual) {
                // Both loops map name to source, gid to url, brief to time and thumbnails to
                // title, and set author to "unclicked".
                for (int i = 0; i < outer.videoJson.length(); i++) {
                    try {
                        JSONObject videoData = outer.videoJson.getJSONObject(i);

                        outer.currentVideo = new NewsItem();
                        outer.currentVideo.setSource(videoData.getString("name"));
                        outer.currentVideo.setUrl(videoData.getString("gid"));
                        outer.currentVideo.setTime(videoData.getString("brief"));
                        String thumbnails = videoData.getString("thumbnails");
                        outer.currentVideo.setTitle(thumbnails);
                        outer.currentVideo.setAuthor("unclicked");
                        outer.loadedItems.add(outer.currentVideo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                for (int i = 0; i < outer.cachedVideos.length(); i++) {
                    try {
                        JSONObject videoData = outer.cachedVideos.getJSONObject(i);

                        outer.currentVideo = new NewsItem();
                        outer.currentVideo.setSource(videoData.getString("name"));
                        outer.currentVideo.setUrl(videoData.getString("gid"));
                        outer.currentVideo.setTime(videoData.getString("brief"));
                        String thumbnails = videoData.getString("thumbnails");
                        outer.currentVideo.setTitle(thumbnails);
                        outer.currentVideo.setAuthor("unclicked");
                        outer.loadedItems.add(outer.currentVideo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            outer.handler.sendEmptyMessage(0);
        }
    }
}
