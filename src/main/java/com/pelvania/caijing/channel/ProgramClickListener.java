/*
 * Opens a child item when a program view is clicked. The view's tag, stored under its own id,
 * holds a top index and a child index joined by AppConstants.SEPARATOR. The top index picks an
 * entry in owner.itemList and the child index picks one of its items. The child is logged and
 * handed to NewsItemClickListener.
 */
package com.pelvania.caijing.channel;

import android.view.View;

import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class ProgramClickListener implements View.OnClickListener {
    final AppHelper owner;

    ProgramClickListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            String currentPosition = "" + view.getTag(view.getId());
            // A tag without the separator, with non-numeric parts, or with an out-of-range index
            // throws, and the catch below only logs it, so the click does nothing.
            int top = Integer.parseInt("" + currentPosition.split(AppConstants.SEPARATOR)[0]);
            int childPosition = Integer.parseInt(currentPosition.split(AppConstants.SEPARATOR)[1]);

            NewsItem2 pItem = (NewsItem2) owner.itemList.get(top);
            NewsItem2 item = (NewsItem2) pItem.getItems().get(childPosition);
            Logger.debug(item.getTitle() + AppConstants.SEPARATOR + item.getIsVideo());
            NewsItemClickListener listener = new NewsItemClickListener(owner.context);
            listener.handleItem(item);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }
}
