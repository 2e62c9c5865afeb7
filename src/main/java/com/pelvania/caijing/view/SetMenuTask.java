package com.pelvania.caijing.view;

import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;

class SetMenuTask implements Runnable {
    final String value;
    final String label;
    final SetMenuView menuView;

    SetMenuTask(SetMenuView setmenuview, String s, String s1) {
        menuView = setmenuview;
        value = s;
        label = s1;
    }

    @Override
    public void run() {
        menuView.updateChecked = false;
        menuView.updateChecked = AppHelper.getInstance().downloadApk(value);
        if (menuView.updateChecked) {
            menuView.shareData.putValue(AppConstants.UPDATE_URL_KEY, value);
        }
        menuView.runOnUiThread(new ApkInstallRunnable(this));
    }

}
