/*
 * Selects a child item when its view is clicked. The view's tag under its own id is split on
 * AppConstants.SEPARATOR into a top-level index into owner.itemList and a child index into that
 * entry's items. The chosen child is passed to NewsItemClickListener.
 */
package com.pelvania.caijing.channel;

import android.view.View;

import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class ProgramSelectListener implements View.OnClickListener {

    final AppHelper owner;

    ProgramSelectListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        try {
            String currentPosition = "" + view.getTag(view.getId());
            // Both parts must be integers, and each must fall within its list; otherwise the
            // exception is only logged.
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
