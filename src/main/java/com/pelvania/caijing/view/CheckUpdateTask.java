/*
 * Start-up work on a background thread: it prepares ads, channels, uid and black status, then asks
 * the update URL for the latest version code and records in StartView whether an update is needed.
 * If the user has not skipped the splash, StartNextUiTask then runs on the UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import org.json.JSONObject;

class CheckUpdateTask implements Runnable {
  final StartView owner;

  CheckUpdateTask(StartView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {

      // Used only to log how long the loading and the version check took.
      long startMillis = System.currentTimeMillis();
      owner.initAdLoader();
      owner.commonUtil.loadChannelList(owner.shareData, owner.context);
      owner.commonUtil.loadUid(owner.mcontext);
      owner.commonUtil.loadBlackStatus(owner.context);
      String json = HttpUtil.get(AppConstants.UPDATE_URL, owner.context);
      JSONObject result = new JSONObject(json);
      String current = SystemUtils.getVersionCode(owner.context);
      String target = result.getString("versionCode");
      long tar = Long.parseLong(target);
      long curr = Long.parseLong(current);
      Logger.log("checkupdate" + "\t" + "current:" + curr + "\t" + " target" + tar + ".." + (System.currentTimeMillis() - startMillis));
      // Equal or newer versions need no update: current 15 and target 15 clear the stored message
      // and APK URL.
      if (curr > tar || curr == tar) {
        owner.shareData.putValue(AppConstants.KEY_UPDATE_MESSAGE, "");
        owner.shareData.putValue(AppConstants.KEY_UPDATE_APK, "");
        owner.needUpdate = false;
      } else {
        // the server offers a newer version
        owner.updateUrl = result.getString("url");
        owner.needUpdate = true;
        String message = "\n" + " 更新内容:\n 1.优化了界面,数据等。";
        // Checks the raw response text, not the parsed keys; if "message" is absent the default
        // text is stored.
        if (json.contains("message")) {
          message = result.getString("message");
        }
        owner.shareData.putValue(AppConstants.KEY_UPDATE_MESSAGE, message);
      }
    } catch (Exception e) {
      Logger.logError(e);
    }
    // StartSkipListener sets startTime to 0, and it then calls enterNextScreen itself.
    if (owner.startTime != 0) {
      owner.runOnUiThread(new StartNextUiTask(this));
    } else {
      Logger.log("点击了跳过");
    }
  }
}
