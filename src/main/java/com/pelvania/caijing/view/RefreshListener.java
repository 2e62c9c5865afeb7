package com.pelvania.caijing.view;

import com.pelvania.caijing.common.ActionCallback;

class RefreshListener implements ActionCallback {
    final VideoDetailView outer;

    RefreshListener(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onAction() {
        // Refresh restarts paging via resetPage.
        outer.resetPage();
    }
}
