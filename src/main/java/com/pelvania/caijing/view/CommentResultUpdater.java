/*
 * Runs on the UI thread after CommentSubmitTask finishes. It dismisses the progress toast and
 * clears the send flag. It then either toasts the stored error text, or reports success and
 * appends the new comment to the page by calling the page's showcomment JavaScript function with
 * the saved avatar, nickname and comment text.
 */
package com.pelvania.caijing.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class CommentResultUpdater implements Runnable {
    final CommentSubmitTask task;

    CommentResultUpdater(CommentSubmitTask task) {
        this.task = task;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, because doing it later would also double the backslashes
        // added for quotes and line breaks; for example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void run() {
        task.detailView.loadProgressbarToast.dismiss();

        task.detailView.send = false;

        // Only the failure paths set commentError, so an empty or null one means success.
        if (TextUtils.isEmpty(task.detailView.commentError)) {
            Toast.makeText(task.detailView.mcontext, "发表成功 ", Toast.LENGTH_SHORT).show();

            String avatar = escapeJs(task.detailView.shareData.getValue(AppConstants.KEY_AVATAR));
            String nick = escapeJs(task.detailView.shareData.getValue(AppConstants.KEY_NICK));
            String comment = escapeJs(task.detailView.comment);

            Logger.log("javascript:showcomment('" + avatar + "','"
                    + nick + "','" + comment + "','当前时间')");

            task.detailView.webview.loadUrl("javascript:showcomment('" + avatar + "','"
                    + nick + "','" + comment + "','当前时间');");

        } else {
            Toast.makeText(task.detailView.mcontext, task.detailView.commentError, Toast.LENGTH_SHORT).show();
        }
    }
}
