/*
 * Handles the load-finished message. On page 1 it resets the footer and replaces items with
 * videoList; on later pages it ends the loading state and appends. Either way it reports the batch
 * size and refreshes the adapter.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;

class VideoListHandler extends Handler {
    final VideoDetailView outer;

    VideoListHandler(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (outer.page == 1) {
            outer.listView.resetFooter();
            outer.items.clear();
            outer.items.addAll(outer.videoList);
        } else {
            outer.listView.finishLoading();
            outer.items.addAll(outer.videoList);
        }
        outer.listView.setResultSize(outer.videoList.size());
        outer.adapter.notifyDataSetChanged();
        if (outer.firstLoad) {
            outer.firstLoad = false;
        }
    }
}
