/*
 * Loads one page of the video list for typeId. Each entry of the list array becomes a NewsItem
 * appended to videoList, and the handler then gets message 0. Fields go into other setters: title
 * into source, date into summary, videoUrls into content, videoHls into category, videoLength into
 * imageUrl and thumbnails into title. Anything that reads videoList back must use the same
 * mapping.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListLoader implements Runnable {
    final VideoDetailView videoDetailView;

    VideoListLoader(VideoDetailView view) {
        videoDetailView = view;
    }

    @Override
    public void run() {
        try {
            // The request sends page minus one, so page 1 asks for page 0.
            String jstr = HttpUtil.get(AppConstants.VIDEO_LIST_URL + "?gid=" + videoDetailView.typeId + "&page=" + (videoDetailView.page - 1), videoDetailView.context);
            JSONObject jobject = new JSONObject(jstr);
            JSONArray jarray = new JSONArray(jobject.getString("list"));
            for (int i = 0; i < jarray.length(); i++) {
                // Each entry has its own try, so an entry missing a key is skipped while the
                // others are still added.
                try {
                    JSONObject video = jarray.getJSONObject(i);
                    // currentVideo is replaced for each entry, so afterwards it holds the last
                    // entry read.
                    videoDetailView.currentVideo = new NewsItem();
                    videoDetailView.currentVideo.setSource(video.getString("title"));
                    videoDetailView.currentVideo.setSummary(video.getString("date"));
                    videoDetailView.currentVideo.setContent(video.getString("videoUrls"));
                    videoDetailView.currentVideo.setCategory(video.getString("videoHls"));
                    videoDetailView.currentVideo.setImageUrl(video.getString("videoLength"));
                    String thumbnails = video.getString("thumbnails");
                    videoDetailView.currentVideo.setTitle(thumbnails);
                    videoDetailView.videoList.add(videoDetailView.currentVideo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the handler hears back even on failure, with videoList
            // unchanged or only partly filled.
            videoDetailView.handler.sendEmptyMessage(0);
        }
    }
}
