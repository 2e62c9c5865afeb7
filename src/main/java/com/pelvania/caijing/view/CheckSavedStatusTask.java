package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

class CheckSavedStatusTask implements Runnable {
    final NewDetailView detailView;

    CheckSavedStatusTask(NewDetailView view) {
        detailView = view;
    }

    /**
     * Fetches the saved list into savedListJson off the UI thread, then updates the icon on the UI
     * thread.
     */
    @Override
    public void run() {
        detailView.savedListJson = HttpUtil.get(AppConstants.SAVE_LIST_URL+"onlyId=1&uid=" + detailView.uid, detailView.context);
        detailView.runOnUiThread(new UpdateSaveIconTask(this));
    }
}
