/*
 * When the tick fires, pagenow is advanced before sendData, so the request asks for the next page.
 */
package com.pelvania.caijing.common;

class LoadMoreCallback implements TickCallback {
    final NewsView newsView;
    LoadMoreCallback(NewsView newsView) {
        this.newsView=newsView;
    }
    @Override
    public void onTick() {
        newsView.pagenow++;
        newsView.sendData();
    }
}
