/*
 * Runs on the UI thread after the favorite request: hides the progress toast, sets the button to
 * the other icon and inverts issaveing, so the next FavoriteToggleTask picks the other URL.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.R;

class FavoriteUiUpdater implements Runnable {
    final FavoriteToggleTask task;

    FavoriteUiUpdater(FavoriteToggleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.detailView.loadProgressbarToast.dismiss();

        if (task.detailView.issaveing) {
            task.button.setBackgroundResource(R.drawable.icon_save_new_b);
            task.detailView.issaveing = false;
        } else {
            task.button.setBackgroundResource(R.drawable.icon_save_new);
            task.detailView.issaveing = true;
        }
    }
}
