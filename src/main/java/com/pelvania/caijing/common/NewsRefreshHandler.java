/*
 * Applies a finished load to the list of the selected column. It reads columnSelectIndex, pagenow,
 * resultList and httperror, set by the loader. It replaces the column's data on page 1 or appends
 * on later pages. It tells the AutoListView how many results arrived. It then gives the data to
 * the column's adapter and click listener.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class NewsRefreshHandler extends Handler {
    final NewsView newsView;
    NewsRefreshHandler(NewsView newsView) {
        this.newsView=newsView;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // A null resultList throws here, so nothing below runs and the list stays as it was.
            Logger.debug("handler-columnSelectIndex-" + newsView.columnSelectIndex
                    + "pagenow" + newsView.pagenow+ " result:" + newsView.resultList.size());

            AutoListView listView = (AutoListView) newsView.arrayviews
                    .get(newsView.columnSelectIndex).findViewById(R.id.list_new);
            if (newsView.pagenow == 1) {
                listView.resetFooter();
                newsView.arraylistData.get(newsView.columnSelectIndex).clear();
                newsView.arraylistData.get(newsView.columnSelectIndex).addAll(newsView.resultList);
            } else {
                listView.finishLoading();
                newsView.arraylistData.get(newsView.columnSelectIndex).addAll(newsView.resultList);
            }
            // -1 tells the list view the load failed; otherwise it gets the count of new items,
            // which may be 0.
            if (newsView.httperror) {
                listView.setResultSize(-1);
            } else {
                listView.setResultSize(newsView.resultList.size());
            }
           Logger.debug("--" + newsView.httperror + " listview。ResultSize" + newsView.resultList.size());

            // The click listener gets the same list object the adapter shows, so the positions it
            // receives index the rows on screen.
            newsView.arrayInfoAdapter.get(newsView.columnSelectIndex).getListener()
                    .setItems(newsView.arraylistData.get(newsView.columnSelectIndex));
            newsView.arrayInfoAdapter.get(newsView.columnSelectIndex).notifyDataSetChanged();
           } catch (Exception e) {
            Logger.error(e);
        }
    }
}
