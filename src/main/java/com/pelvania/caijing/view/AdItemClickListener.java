/*
 * Click handler that packs the outer ViewVideoWeb's current video fields into a new NewsItem2 and
 * passes it, with the context, to commonUtil.initialize.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.channel.NewsItem2;

class AdItemClickListener implements View.OnClickListener {
    final ViewVideoWeb outer;

    AdItemClickListener(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // A new item is built on every click from the values the fields hold at that moment.
        NewsItem2 item = new NewsItem2();
        item.setAid(outer.aid);
        item.setTimeToLive(outer.timeToLive);
        item.setTitle(outer.title);
        item.setStaticUrl(outer.url);
        item.setVideoHls(outer.hls);
        item.setThumbnails(outer.imgurl);
        outer.commonUtil.initialize(outer.context, item);
    }
}
