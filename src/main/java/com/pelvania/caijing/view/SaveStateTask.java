/*
 * Sends the saved-item state of article aid to the server after a short wait, using the add URL
 * when issaveing is set and the delete URL otherwise, then switches the save icon on the UI
 * thread.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

class SaveStateTask implements Runnable {
  final ViewVideoWeb owner;
  final View view;

  SaveStateTask(ViewVideoWeb owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void run() {
    try {
      // issaveing is read after the 500 ms wait, so the request follows the state at that moment,
      // not at the click.
      Thread.sleep(500);
      if (owner.issaveing) {
        HttpUtil.get(AppConstants.SAVE_ADD_URL + "uid=" + owner.uid + "&aid=" + owner.aid, owner.context);
      } else {
        HttpUtil.get(AppConstants.SAVE_DELETE_URL +"?uid=" + owner.uid + "&aid=" + owner.aid, owner.context);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs whether or not the request failed.
    owner.runOnUiThread(new SaveIconToggleTask(this));
  }
}
