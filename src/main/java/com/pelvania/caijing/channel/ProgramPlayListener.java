/*
 * Plays a child item when its view is clicked. A "top" and a "child" index are read from the
 * view's tag under its own id, split on AppConstants.SEPARATOR, and used to reach owner.itemList's
 * entry and then that entry's child, which goes to NewsItemClickListener.
 */
package com.pelvania.caijing.channel;

import android.view.View;

import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class ProgramPlayListener implements View.OnClickListener {
    final AppHelper owner;

    ProgramPlayListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            String currentPosition = "" + view.getTag(view.getId());

            // Split is applied to the tag text, which becomes "null" when no tag is set, so
            // parsing fails and the catch below logs it.
            int top = Integer.parseInt("" + currentPosition.split(AppConstants.SEPARATOR)[0]);
            int childPosition = Integer.parseInt(currentPosition.split(AppConstants.SEPARATOR)[1]);

            NewsItem2 pItem = (NewsItem2) owner.itemList.get(top);
            NewsItem2 item = (NewsItem2) pItem.getItems().get(childPosition);
            NewsItemClickListener listener = new NewsItemClickListener(owner.context);
            listener.handleItem(item);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }
}
