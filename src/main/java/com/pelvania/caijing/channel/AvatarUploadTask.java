/*
 * Sends the saved avatar choice to the server off the UI thread: it reads the mobile number and
 * head path from the listener's shareData, posts them as a JSON object to URL_UPDATE_USER and logs
 * the reply.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONObject;

/**
 * 类功能说明  上传本地设置的地址
 */
class AvatarUploadTask implements Runnable{

    final AvatarClickListener parent;
    AvatarUploadTask(AvatarClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        String mobile = parent.shareData.getValue(AppConstants.KEY_MOBILE);
        String head = parent.shareData.getValue(AppConstants.KEY_HEAD);
        JSONObject request = new JSONObject();
        try {
            request.put("mobile", mobile);
            request.put("head", head);
            String update_result = HttpUtil.post2(AppConstants.URL_UPDATE_USER,request+"",parent.context);
            Logger.log("update.result." + update_result);
            if (update_result.contains("nick")){

            }
        } catch (Exception e) {
            // Any exception here, from building the JSON, the request or reading the reply, is
            // only logged; the avatar already saved and shown locally stays as it is.
            Logger.logError(e);
        }
    }
}
