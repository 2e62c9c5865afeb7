/*
 * Handles taps on the four share rows of SharePopup. It first closes the popup, then checks that
 * the target app is installed. If it is, the share starts through ShareManager; if not, a short
 * centred toast says the app is missing. The view id picks both the app to check and the share
 * path.
 */
package com.pelvania.caijing.common;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.SystemUtils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

/**
 * Dispatches share popup actions to platform-specific handlers.
 */
class ShareClickListener implements View.OnClickListener {
    private final ShareManager manager;

    ShareClickListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before any branch, so it closes even when the install check fails
        // or the id is not matched.
        manager.sharePopup.dismiss();
        // The view id decides the target: 1 Weibo, 2 WeChat session, 3 WeChat timeline, 4 QQ.
        switch (v.getId()) {
            case R.id.re_share_1:
                if (SystemUtils.isPackageInstalled(manager.context, manager.weiboPackage)) {
                    // Asks shareToWeibo to include the text, image and webpage parts of the
                    // message.
                    manager.shareToWeibo(true, true, true, false, false, false);
                } else {
                    Toast toast = Toast.makeText(manager.context, "未安装微博", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 10);
                    toast.show();
                }
                break;
            case R.id.re_share_2:
                if (SystemUtils.isPackageInstalled(manager.context, manager.wechatPackage)) {
                    // shareType is a static field that WechatShareTask reads later, so it must be
                    // set before the task is started. Only here is the session or timeline scene
                    // chosen.
                    ShareManager.shareType = SendMessageToWX.Req.WXSceneSession;
                    // The WeChat share runs on a background task, while the Weibo and QQ branches
                    // call ShareManager directly on the UI thread.
                    new WechatShareTask(manager).execute("");
                } else {
                    Toast toast = Toast.makeText(manager.context, "未安装微信", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 10);
                    toast.show();
                }
                break;
            case R.id.re_share_3:
                if (SystemUtils.isPackageInstalled(manager.context, manager.wechatPackage)) {
                    ShareManager.shareType = SendMessageToWX.Req.WXSceneTimeline;
                    new WechatShareTask(manager).execute("");
                } else {
                    Toast toast = Toast.makeText(manager.context, "未安装微信", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 10);
                    toast.show();
                }
                break;
            case R.id.re_share_4:
                if (SystemUtils.isPackageInstalled(manager.context, manager.qqPackage)) {
                    manager.shareToQq();
                } else {
                    Toast toast = Toast.makeText(manager.context, "未安装QQ", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 10);
                    toast.show();
                }
                break;
            default:
                break;
        }
    }
}
