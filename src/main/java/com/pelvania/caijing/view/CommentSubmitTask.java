/*
 * Submits a comment on a background thread in two HTTP posts: the raw comment text first, then a
 * JSON record of uid, aid, status 0 and the comment. Each failure sets commentError on the detail
 * view. It then posts CommentResultUpdater to the UI thread, which reads commentError to decide
 * what to show.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONObject;

class CommentSubmitTask implements Runnable {
    final NewDetailView detailView;

    CommentSubmitTask(NewDetailView view) {
        detailView = view;
    }

    @Override
    public void run() {
        String comment = detailView.comment;

        try {
            detailView.result = HttpUtil.post2(AppConstants.COMMENT_URL, detailView.comment, detailView.context);

            // Success means the response text contains 20000 anywhere, and 10464 marks a locked
            // account; any other reply is treated as rejected content.
            if (detailView.result.contains("20000")) {
                //发送成功
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", detailView.uid);

                jsonObject.put("aid", detailView.aid);

                jsonObject.put("status", 0);

                jsonObject.put("comment", comment);

                detailView.result = HttpUtil.post2(AppConstants.COMMENT_POST_URL, jsonObject.toString(), detailView.context);
                if (!detailView.result.contains("20000")) {
                    detailView.commentError = "发表失败";
                }
            } else if (detailView.result.contains("10464")) {
                detailView.commentError = "用户评论功能已经被锁定 ";
            } else {
                detailView.commentError = "内容有些问题哟 ";
            }

        } catch (Exception e) {

            detailView.commentError = "发表失败";

            Logger.logException(e);
        }

        detailView.runOnUiThread(new CommentResultUpdater(this));
    }
}
