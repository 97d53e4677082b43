/*
 * Both format the current moment in the device's default time zone. A new SimpleDateFormat on each
 * call means no formatter instance is shared between threads.
 */
package com.solnevio.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式与 SQLite 的 strftime 一致
 */
public final class DateUtil {
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
