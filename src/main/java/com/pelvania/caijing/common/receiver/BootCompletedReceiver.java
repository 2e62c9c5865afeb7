/*
 * Initializes the JPush push client whenever this receiver gets a broadcast, logging and
 * swallowing any failure. The intent's action is never checked, so every delivered broadcast leads
 * to the same call.
 */
package com.pelvania.caijing.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.pelvania.caijing.util.Logger;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("BootCompletedReceiver JPushInterface....jx");
        try {
            JPushInterface.init(context);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
