/*
 * Background step that caches the update APK: it turns the update URL into a file name and
 * downloads the APK only when that file is not yet on external storage.
 */
package com.pelvania.caijing.view;

import android.os.Environment;

import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;

import java.io.File;

class CacheApkTask implements Runnable {
  final StartView owner;

  CacheApkTask(StartView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    String name = owner.updateUrl.replaceAll("[^\\w]", "");
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".apk";
    File file = new File(path);
    if (!file.exists()) {
      boolean downloaded = AppHelper.getInstance().downloadApk(owner.updateUrl);
      // The URL is stored only after a successful download; an existing file skips both steps.
      if (downloaded) {
        owner.shareData.putValue(AppConstants.KEY_UPDATE_APK, owner.updateUrl);
      }
    }
  }
}
