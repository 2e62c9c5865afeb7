/*
 * Posts the user's mobile number and new nickname as a JSON object to URL_UPDATE_USER on a
 * background thread and logs the reply.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONObject;

class NickUploadTask implements Runnable{

    final NickEditListener parent;
    NickUploadTask(NickEditListener parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        String mobile = parent.shareData.getValue(AppConstants.KEY_MOBILE);
        // Read from the edit text rather than from the KEY_NICK value that NickEditListener saved.
        String nick = parent.owner.nickEditText.getText()+"";
        JSONObject request = new JSONObject();
        try {
            request.put("mobile", mobile);
            request.put("nick", nick);
            String update_result = HttpUtil.post2(AppConstants.URL_UPDATE_USER,request+"",parent.context);
            Logger.log("update.result." + update_result);
            if (update_result.contains("nick")){

            }
        } catch (Exception e) {
            // Failures are only logged; nothing is shown to the user.
            Logger.logError(e);
        }
    }
}
