/*
 * Runs on the thread that NewsItem2.uncollect starts. For each entry in the owner's items list
 * whose checked flag is "true", it sends an HTTP GET to UNCOLLECT_URL with the owner's userId and
 * the entry's aid as query parameters.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import java.util.Iterator;

class UncollectTask implements Runnable {

    final NewsItem2 owner;

    UncollectTask(NewsItem2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String result;
        String aid;

        for (Iterator iterator = owner.getItems().iterator(); iterator
                .hasNext(); ) {
            NewsItem2 item = (NewsItem2) iterator.next();
            // The try sits inside the loop, so a failed request for one entry is logged and the
            // remaining entries are still sent.
            try {
                if ("true".equals(item.getChecked())) {
                    aid = item.getAid();
                    result = HttpUtil.get(AppConstants.UNCOLLECT_URL
                            + "?uid=" + owner.userId + "&aid="
                            + aid, owner.context);
                    Logger.debug(new StringBuilder("uncollectNew sucess").append(
                            " aid:").append(aid).append(" result:")
                            .append(result).toString());
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        // Called once after the loop, even if some requests failed, and on this worker thread
        // rather than the caller's thread.
        owner.listener.onTextSelected("");
    }
}
