/*
 * Starts an APK download from updateUrl on the calling thread. If it succeeds, the URL is saved in
 * the view's shared data under UPDATE_URL_KEY. Either way, ApkInstallRunnable is then posted to
 * the UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;

class SetMenuTask implements Runnable {
    final String updateUrl;
    final String apkPath;
    final SetMenuView menuView;

    SetMenuTask(SetMenuView menuView, String updateUrl, String apkPath) {
        this.menuView = menuView;
        this.updateUrl = updateUrl;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        menuView.apkDownloaded = false;
        menuView.apkDownloaded = AppHelper.getInstance().downloadApk(updateUrl);
        // Only a successful download records the URL. ApkInstallRunnable runs in both cases and
        // can read apkDownloaded to tell them apart.
        if (menuView.apkDownloaded) {
            menuView.shareData.putValue(AppConstants.UPDATE_URL_KEY, updateUrl);
        }
        menuView.runOnUiThread(new ApkInstallRunnable(this));
    }

}
