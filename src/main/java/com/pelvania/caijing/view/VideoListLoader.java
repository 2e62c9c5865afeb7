package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the video list for videoDetailView and appends each entry to its videoList.
 */
class VideoListLoader implements Runnable {
    final VideoDetailView videoDetailView;

    VideoListLoader(VideoDetailView view) {
        videoDetailView = view;
    }

    @Override
    public void run() {
        try {
            // The server page index is videoDetailView.page minus one, so page 1 requests page=0.
            String jstr = HttpUtil.get(AppConstants.VIDEO_LIST_URL + "?gid=" + videoDetailView.typeId + "&page=" + (videoDetailView.page - 1), videoDetailView.context);
            JSONObject jobject = new JSONObject(jstr);
            JSONArray jarray = new JSONArray(jobject.getString("list"));
            for (int i = 0; i < jarray.length(); i++) {
                // A malformed entry is skipped and the rest of the list is still read.
                try {
                    JSONObject chan = jarray.getJSONObject(i);
                    // currentVideo is replaced for each entry, so after the loop it holds the last
                    // entry added.
                    videoDetailView.currentVideo = new NewsItem();
                    // JSON fields go into differently named setters (title into source, thumbnails
                    // into title); readers of videoList must use this mapping.
                    videoDetailView.currentVideo.setSource(chan.getString("title"));
                    videoDetailView.currentVideo.setSummary(chan.getString("date"));
                    videoDetailView.currentVideo.setContent(chan.getString("videoUrls"));
                    videoDetailView.currentVideo.setCategory(chan.getString("videoHls"));
                    videoDetailView.currentVideo.setImageUrl(chan.getString("videoLength"));
                    String cats = chan.getString("thumbnails");
                    videoDetailView.currentVideo.setTitle(cats);
                    videoDetailView.videoList.add(videoDetailView.currentVideo);
                } catch (Exception wbe) {
                    wbe.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the handler is told to refresh after success and after any
            // failure.
            videoDetailView.handler.sendEmptyMessage(0);
        }
    }
}
