/*
 * Loads the selected channel's news for the current page and then hands the result to NewsView's
 * handler. It reads columnSelectIndex, channelList and pagenow from NewsView and writes resultList
 * and httperror back. It always posts message 0, so the handler runs even when loading threw.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.channel.Channel;
import com.pelvania.caijing.util.Logger;

import java.util.List;
import java.util.Map;

class ChannelLoadRunnable implements Runnable {
    final NewsView newsView;
    ChannelLoadRunnable(NewsView newsView) {
        this.newsView=newsView;
    }
    @Override
    public void run() {
        try {
            newsView.newsCommon.loadChannelList(newsView.columnSelectIndex,
                    ((Channel) newsView.channelList.get(newsView.columnSelectIndex)).getId(),
                    ((Channel) newsView.channelList.get(newsView.columnSelectIndex)).getLayout(),
                    newsView.pagenow,
                    ((Channel) newsView.channelList.get(newsView.columnSelectIndex)).getName()
            );
// 根据gid去获取结果
            Map listsByGid=newsView.newsCommon.getListsByGid();
                if(listsByGid!=null){
                    // The lookup key is the same channel id passed as gid above, because the
                    // loader stores its list under that key.
                    newsView.resultList=(List)listsByGid.get(((Channel) newsView.channelList.get(newsView.columnSelectIndex)).getId());
                }
              // The loader's loading flag becomes httperror.
              newsView.httperror = newsView.newsCommon.getLoading();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // The message is sent in finally, so the list still updates after an exception, with
            // resultList keeping its earlier value.
            newsView.handler.sendEmptyMessage(0);
        }
    }
}
