/*
 * Runs on the UI thread after a successful WeChat login: it returns RESULT_CODE with an intent
 * naming TabFourView to the caller and closes the WeChat entry activity.
 */
package com.pelvania.caijing.wxapi;

import android.content.Intent;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.view.TabFourView;

class ReturnToTabTask implements Runnable {
    final WeChatLoginTask task;

    ReturnToTabTask(WeChatLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Intent intent = new Intent(task.activity.getApplicationContext(), TabFourView.class);
        task.activity.setResult(AppConstants.RESULT_CODE, intent);
        task.activity.finish();
    }
}
