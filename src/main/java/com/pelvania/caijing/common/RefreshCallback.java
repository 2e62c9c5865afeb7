/*
 * Forwards a finish event to NewsView.refresh.
 */
package com.pelvania.caijing.common;

class RefreshCallback implements FinishCallback {
    final NewsView newsView;
    RefreshCallback(NewsView newsView) {
        this.newsView=newsView;
    }
    @Override
    public void onFinish() {
        newsView.refresh();
    }
}
