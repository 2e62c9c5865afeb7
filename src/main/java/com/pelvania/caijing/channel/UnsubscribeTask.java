/*
 * Sends one unsubscribe GET for each child of owner whose checked flag is the string "true", using
 * owner.userId and the child's aid, then calls owner.listener.onTextSelected with an empty string.
 * A failure on one child is logged and the loop moves on to the next.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import java.util.List;

class UnsubscribeTask implements Runnable {

    final NewsItem2  owner;

    UnsubscribeTask(NewsItem2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The cast of owner.items is unchecked; an element that is not a NewsItem2 throws
            // here, outside the inner try, so the outer catch ends the loop and onTextSelected is
            // skipped.
            for (NewsItem2 item : (List<NewsItem2>) owner.items) {
                try {
                    if ("true".equals(item.getChecked())) {
                        String aid = item.getAid();
                        String result = HttpUtil.get(AppConstants.UNSUBSCRIBE_URL + "?uid=" + owner.userId + "&aid=" + aid,
                                owner.context);
                        Logger.debug("unsubscribeNew sucess aid:" + aid + " result:" + result);
                    }
                } catch (Exception ex) {
                    Logger.error(ex);
                }

            }
            // This is reached only after every request has returned, and it runs on whatever
            // thread runs this task.
            owner.listener.onTextSelected("");
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }
}
