/*
 * Runs on the UI thread after a subscribe request. It parses task.requestUrl as JSON, because by
 * then it holds the response body. On status "0" it shows a toast and sets an alarm through
 * AlarmUtil for the delay until the item's time-to-live; any other status shows nothing. Any
 * exception, including a reply that is not JSON, shows a failure toast and is logged.
 */
package com.pelvania.caijing.channel;

import android.widget.Toast;

import com.pelvania.caijing.common.AlarmUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONObject;

class SubscribeResultTask implements Runnable {

	final SubscribeTask task;

	SubscribeResultTask(SubscribeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(task.requestUrl);
			if ("0".equals(json.getString("status"))) {
				long now = System.currentTimeMillis() / 1000;
				// The time-to-live is compared with the current epoch seconds; a value 1000
				// seconds ahead of now gives a delay of 1000, and a past time is clamped to 0
				// below.
				long delaySeconds = Long.parseLong(task.item.getTimeToLive()) - now;
				Logger.debug("how long  times>>" + delaySeconds + ">>>>>>>" + task.item.getTimeToLive() + ">system>" + now);
				if(delaySeconds < 0){
					delaySeconds = 0;
				}
				Toast.makeText(task.owner.context, "我们将在直播开始前提醒您收看直播", Toast.LENGTH_SHORT).show();
				AlarmUtil.setAlarmTimer(task.owner.context, AppConstants.ALARM_ACTION, 0, delaySeconds, task.item);
			}
		} catch (Exception ex) {
			Toast.makeText(task.owner.context, "操作失败...", Toast.LENGTH_SHORT).show();
			Logger.error(ex);
		}
	}
}
