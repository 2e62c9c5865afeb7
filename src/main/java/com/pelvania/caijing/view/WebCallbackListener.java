/*
 * Callback from the web page. The text equal to HIDE_SAVE_NEW hides the container of the save-new
 * icon; any other text is only parsed as a long.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.ImageView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.OnTextSelectedListener;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class WebCallbackListener implements OnTextSelectedListener {
  final ViewVideoWeb owner;

  WebCallbackListener(ViewVideoWeb owner) {
    this.owner = owner;
  }

  @Override
  public void onTextSelected(String text) {
    try {
      Logger.log("callback " + text + " last" + owner.aid);
      if (AppConstants.HIDE_SAVE_NEW.equals(text)) {
        owner.img_save_new = (ImageView) owner.findViewById(R.id.img_save_new);
        ((View)owner.img_save_new.getParent()).setVisibility(View.GONE);
      } else {
        // The parsed value is discarded: numeric text does nothing, and other text throws
        // NumberFormatException, which the catch logs.
        Long.parseLong(text);
      }
    } catch (Exception e) {
      Logger.logError(e);
    }

  }
}
