/*
 * Pull-to-refresh callback of the detail list; it only calls resetPage on the outer
 * VideoDetailView.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.AutoListView;

class RefreshListener implements AutoListView.OnRefreshListener {
    final VideoDetailView outer;

    RefreshListener(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh() {
        outer.resetPage();
    }
}
