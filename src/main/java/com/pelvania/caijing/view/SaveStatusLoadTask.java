package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

/**
 * Fetches the saved list for uid into savedListJson, then posts the check to the UI thread.
 */
class SaveStatusLoadTask implements Runnable {
    final ViewVideoWeb outer;

    SaveStatusLoadTask(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.savedListJson = HttpUtil.get(AppConstants.SAVED_LIST_URL + "onlyId=1&uid=" + outer.uid, outer.context);
        outer.runOnUiThread(new SaveStatusUiUpdate(this));
    }
}
