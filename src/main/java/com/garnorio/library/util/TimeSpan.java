/*
 * Returns day, week and hour lengths in milliseconds, shortened to one minute, seven minutes and
 * six seconds while AppConfig.DEBUG is set.
 */
package com.garnorio.library.util;

import com.garnorio.library.base.AppConfig;

/**
 * 计算特定时间段工具类
 */
public class TimeSpan {

	/**
	 * 一周时间段
	 * 
	 * @return 毫秒数
	 */
	public static long getWeekMillis() {
		// In release this is 7 × 86,400,000 = 604,800,000 ms; in debug 7 × 60,000 = 420,000 ms.
		return 7 * getDayMillis();
	}

	public static long getDayMillis() {
		// 调试模式下使用缩短的时间段
		if (AppConfig.DEBUG) {
			return 60 * 1000;
		} else {
			return 24 * 60 * 60 * 1000;
		}
	}

	/**
	 * 一小时时间段
	 * 
	 * @return 毫秒数
	 */
	public static long getHourMillis() {
		if (AppConfig.DEBUG) {
			return 6 * 1000;
		} else {
			return 60 * 60 * 1000;
		}
	}

}
