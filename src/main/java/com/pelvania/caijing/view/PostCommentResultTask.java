/*
 * UI-thread follow-up to PostCommentTask: it closes the progress toast and clears the send flag.
 * When str is empty it shows success and calls the page's showcomment script with the stored
 * comment id and time and the comment text; otherwise it shows str.
 */
package com.pelvania.caijing.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class PostCommentResultTask implements Runnable {
  final PostCommentTask owner;

  PostCommentResultTask(PostCommentTask owner) {
    this.owner = owner;
  }

  // Escapes text for use inside a single-quoted JavaScript string
  private static String escapeJs(String text) {
    // Null passes through, and string concatenation then inserts the text "null".
    if (text == null) {
      return null;
    }
    // Backslashes are doubled first so the backslashes added for quotes and line breaks are not
    // doubled again; "it's" becomes "it\'s".
    return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
  }

  @Override
  public void run() {
    owner.owner.loadProgressbarToast.dismiss();
    owner.owner.send = false;
    // PostCommentTask writes str only on failure, so an empty str means the comment was posted.
    if (TextUtils.isEmpty(owner.owner.str)) {
      Toast.makeText(owner.owner.mcontext, "发表成功 ", Toast.LENGTH_SHORT).show();
      String cmtid = owner.owner.shareData.getValue(AppConstants.KEY_COMMENT_ID);
      String time = owner.owner.shareData.getValue(AppConstants.KEY_COMMENT_TIME);
      Logger.log("javascript:showcomment(\'" + cmtid + "\',\'" + time + "\',\'" + owner.owner.comment + "\',\'当前时间\')");
      owner.owner.webview.loadUrl("javascript:showcomment(\'" + escapeJs(cmtid) + "\',\'" + escapeJs(time) + "\',\'" + escapeJs(owner.owner.comment) + "\',\'当前时间\');");
    } else {
      Toast.makeText(owner.owner.mcontext,owner.owner.str, Toast.LENGTH_SHORT).show();
    }
  }
}
