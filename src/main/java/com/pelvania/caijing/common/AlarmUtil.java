/*
 * Schedules a one-shot broadcast that carries an item's fields as string extras, keyed by a
 * request code taken from the item's aid.
 */
package com.pelvania.caijing.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;

public class AlarmUtil {
	/**
	 * Reads the last five characters of aid as an int; "a1b2c98765" gives 98765. A null, shorter
	 * or non-numeric aid logs the error and yields 0, so all such items share one alarm slot.
	 */
	public static int parseAlarmId(String aid) {
		int alarmId = 0;
		try {
			alarmId = Integer.parseInt(aid.substring(aid.length() - 5, aid.length()));
		} catch (Exception e) {
			Logger.error(e);
		}

		return alarmId;
	}

	public static void setAlarmTimer(Context context, String action, int alarmType, long delaySeconds, NewsItem2 item) {

		Intent intent = new Intent();
		intent.setAction(action);

		intent.putExtra("aid", "" + item.getAid());
		intent.putExtra("author", "" + item.getFrom());
		intent.putExtra("title", "" + item.getTitle());
		intent.putExtra("timeToLive", "" + item.getTimeToLive());
		intent.putExtra("aid", "" + item.getAid());
		intent.putExtra("url", "" + item.getStaticUrl());
		intent.putExtra("imgurl", "" + item.getThumbnails());
		intent.putExtra("hls", "" + item.getVideoHls());

		// The same action and id yield the same PendingIntent, so setting it again replaces the
		// earlier alarm, with this item's extras.
		int alarmId = AlarmUtil.parseAlarmId(item.getAid());

		PendingIntent sender = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// delaySeconds is turned into a wall-clock trigger, so 90 gives now + 90000 ms; alarmType
		// needs to be an RTC type to match.
		long newScheledTime = System.currentTimeMillis() + delaySeconds * 1000;

		am.set(alarmType, newScheledTime, sender);

		Logger.debug("setAlarmTimer finsh>>:" + newScheledTime);
	}

}
