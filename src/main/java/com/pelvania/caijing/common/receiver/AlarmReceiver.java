/*
 * Handles two alarm broadcasts. The periodic alarm is only logged. The timed alarm posts a
 * notification that opens ViewVideoWeb with the alarm's title, author, image, stream, page,
 * time-to-live and aid extras. The ID parsed from the "aid" extra serves as both the notification
 * ID and the request code of the pending intent. Any exception, including one from an intent with
 * no action, is logged and dropped.
 */
package com.pelvania.caijing.common.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AlarmUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.view.ViewVideoWeb;

public class AlarmReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager = null;

    /**
     * Default ID; it is replaced by the parsed alarm ID before any notification is posted.
     */
    int notificationId = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (intent.getAction().equals(AppConstants.ACTION_PERIODIC_ALARM)) {
                // 周期闹钟
                Logger.log("alarm_receiver周期闹钟");
            } else if (intent.getAction().equals(AppConstants.ACTION_TIMED_ALARM)) {
                // 定时闹钟
                notificationId = AlarmUtil.parseAlarmId(intent.getStringExtra("aid"));
                Logger.log("alarm_receiver定时闹钟" + intent.getStringExtra("aid") + ">>>" + notificationId);
                // 定义Notification的各种属性
                Intent startIntent = new Intent(context, ViewVideoWeb.class)
                        .putExtra("title", intent.getStringExtra("title"))
                        .putExtra("author", intent.getStringExtra("author"))
                        .putExtra("imgurl", intent.getStringExtra("imgurl"))
                        .putExtra("hls", intent.getStringExtra("hls"))
                        .putExtra("url", intent.getStringExtra("url"))
                        .putExtra("timeToLive", intent.getStringExtra("timeToLive"))
                        .putExtra("aid", intent.getStringExtra("aid"))
                        .putExtra("show", "4")
                        .putExtra("urlvideo", "");
                // Using the alarm ID as request code keeps pending intents for different IDs
                // apart, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the
                // same ID.
                PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, startIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // 创建Notificatin对象
                Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.logo)
                        .setTicker("预约提醒").setContentTitle("预约提醒")
                        .setContentText("" + intent.getStringExtra("title")).setContentIntent(pIntent)
                        .getNotification();
                // 点击后自动清除通知
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Posting under an ID already in use replaces that notification rather than adding
                // a second one.
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
