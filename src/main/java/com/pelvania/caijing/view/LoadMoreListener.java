/*
 * Load-more callback of the list: raises page by one before calling loadData, so VideoListHandler
 * appends the next batch instead of replacing the list.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.util.Logger;

class LoadMoreListener implements AutoListView.OnLoadListener {
    final VideoDetailView outer;

    LoadMoreListener(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onLoad() {
        Logger.log("LoadListener");
        outer.page = outer.page + 1;
        outer.loadData();
    }
}
