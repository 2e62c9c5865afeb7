/*
 * Sends the favorite request for the current article on a background thread, picking one of two
 * URLs by the detail view's issaveing flag. It then posts FavoriteUiUpdater to the UI thread to
 * swap the icon and flip the flag.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class FavoriteToggleTask implements Runnable {
    final NewDetailView detailView;
    final View button;

    FavoriteToggleTask(NewDetailView view, View button) {
        detailView = view;
        this.button = button;
    }

    @Override
    public void run() {
        try {
            if (detailView.issaveing) {
                HttpUtil.get(AppConstants.FAVORITE_URL_BASE + "uid=" + detailView.uid + "&aid=" + detailView.aid, detailView.context);
            } else {
                HttpUtil.get(AppConstants.FAVORITE_URL + "?uid=" + detailView.uid + "&aid=" + detailView.aid, detailView.context);
            }
        } catch (Exception e) {
            // A failed request is only logged; the UI update below still runs and flips the flag.
            Logger.logException(e);
        }

        detailView.runOnUiThread(new FavoriteUiUpdater(this));
    }
}
