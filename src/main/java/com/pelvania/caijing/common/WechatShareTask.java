/*
 * Calls shareToWechat on an AsyncTask background thread with the scene stored in
 * ShareManager.shareType. Errors are logged and not rethrown.
 */
package com.pelvania.caijing.common;

import android.os.AsyncTask;

import com.pelvania.caijing.util.Logger;

/**
 * Runs WeChat share creation off the main thread.
 */
class WechatShareTask extends AsyncTask<String, String, String> {
    private final ShareManager manager;

    WechatShareTask(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            manager.shareToWechat(ShareManager.shareType);
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }
}
