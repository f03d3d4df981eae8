/*
 * Formats prices and timestamps for display. The two date formats are shared static
 * SimpleDateFormat instances, which keep mutable state, so formatTime gives correct results only
 * when called from one thread at a time.
 */
package com.garnorio.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

	private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"HH:mm", Locale.CHINA);

	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"MM月dd日", Locale.CHINA);
	
	/**
	 * 格式化价格
	 */
	public static String formatMoney(float money) {
		String string = "＄0";
		try {
			// Uses the default locale, so 3.5 gives "＄3.50" in an English locale, and the decimal
			// mark can differ in others.
			string = "＄" + String.format("%.2f", money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	public static String nullToEmpty(String string) {
		return string == null ? "" : string;
	}

	/**
	 * 格式化时间：今天的显示时分，其他日期显示月日
	 */
	public static String formatTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Today means the same year and day of year in the default time zone; a time from
		// yesterday at 23:00 gets the month-day form.
		if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
			return TIME_FORMAT.format(new Date(time));
		}
		return DATE_FORMAT.format(new Date(time));
	}

}
