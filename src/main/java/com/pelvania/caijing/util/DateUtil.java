/*
 * Formats the current moment, or a day offset from today, as text with SimpleDateFormat in the
 * China locale, and writes a seconds count into a TextView as hh:mm:ss. Every call builds its own
 * formatter, so the methods share no state.
 */
package com.pelvania.caijing.util;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts: timestamps for logs and history rows, and the day suffix of cached keys.
 */
public class DateUtil {

	/**
	 * A new SimpleDateFormat per call, in the device's default time zone.
	 */
	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/**
	 * Same text as getCurrentTime.
	 */
	public static String currentTime() {
		return getCurrentTime();
	}

	/** Now, to the millisecond. */
	public static String getTimeString() {
		return format("HH:mm:ss.SSS", new Date());
	}

	/** The day offset days from today, as "yyyyMMdd". */
	public static String getDateString(int offset) {
		Calendar c = Calendar.getInstance();
		// add rolls over month and year, so offset -1 on the first of a month gives the last day
		// of the month before.
		c.add(Calendar.DAY_OF_MONTH, offset);
		return format("yyyyMMdd", c.getTime());
	}

	/**
	 * Same text as getDateString.
	 */
	public static String getDate(int offset) {
		return getDateString(offset);
	}

	/** Shows seconds left as hh:mm:ss. */
	public static void showCountdown(TextView view, int seconds) {
		// Negative counts show as 00:00:00. For 3725: 3725/3600 = 1 hour, 3725/60 = 62 and 62 % 60
		// = 2 minutes, 3725 % 60 = 5 seconds, giving 01:02:05. Hours are not capped.
		int s = Math.max(seconds, 0);
		view.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
	}
}
