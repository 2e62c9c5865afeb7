/*
 * Posts a comment in the background. It first loads the user's info, then has the text checked
 * and, only if the check passes, adds the comment with uid, aid and status 0. The outcome goes
 * into str, and PostCommentResultTask runs on the UI thread in every case.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONObject;

class PostCommentTask implements Runnable {
  final ViewVideoWeb owner;

  PostCommentTask(ViewVideoWeb owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // Kept in a local so the later add request sends the text as it was when posting began.
      String save_comment = owner.comment;
      String html = HttpUtil.get(AppConstants.USER_INFO_URL + "?uid=" + owner.uid, owner.context);
      JSONObject json = new JSONObject(html);
      // Parsed only as a check: a response without a "user" object throws, and the catch reports
      // failure.
      new JSONObject(json.getString("user"));
      // the comment text is checked first and only posted when the check passes
      owner.result = HttpUtil.post2(AppConstants.COMMENT_CHECK_URL, owner.comment, owner.context);
      // The answer is judged by substring: text containing "20000" passes, text containing "10464"
      // gets the locked message, and anything else the content message.
      if (owner.result.contains("20000")) {
        JSONObject param = new JSONObject();
        param.put("uid", owner.uid);
        param.put("aid", owner.aid);
        param.put("status", 0);
        param.put("comment", save_comment);
        owner.result = HttpUtil.post2(AppConstants.COMMENT_ADD_URL, param.toString(), owner.context);
        if (!owner.result.contains("20000")) {
          owner.str = "发表失败";
        }
      } else if (owner.result.contains("10464")) {
        owner.str = "用户评论功能已经被锁定 ";
      } else {
        owner.str = "内容有些问题哟 ";
      }
    } catch (Exception e) {
      // Network and JSON errors all end here, and the result task still runs.
      owner.str = "发表失败";
      Logger.logError(e);
    }
    owner.runOnUiThread(new PostCommentResultTask(this));
  }
}
