/*
 * Lazily created singleton that writes every message under one tag at the chosen Android log
 * level.
 */
package com.evvavio.sdk;

import android.util.Log;

/**
 * SDK日志，写到 android.util.Log；setTesting 的调试输出只在 DEBUG_MODES 打开时写出。
 */
public class YHLogger {
	private static final String TAG = "YHSDK";
	private static YHLogger instance;
	/**
	 * Public and mutable, so it can be switched at run time; it gates only setTesting, not the
	 * plain level methods.
	 */
	public static boolean DEBUG_MODES = true;

	public static YHLogger getInstance() {
		if (instance == null) {
			instance = new YHLogger();
		}
		return instance;
	}

	public void i(String msg) {
		// String.valueOf turns a null message into "null" before it reaches Log.
		Log.i(TAG, String.valueOf(msg));
	}

	public void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public void warn(String msg) {
		w(msg);
	}

	public void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * 调试输出，level：1 info，2 warn，3 debug，4 error
	 */
	public void setTesting(int code, int level, String msg) {
		if (!DEBUG_MODES) {
			return;
		}
		// The code comes first, so code 5 with message ok logs as "5 ok".
		String text = code + " " + msg;
		switch (level) {
			case 2:
				w(text);
				break;
			case 3:
				d(text);
				break;
			case 4:
				e(text);
				break;
			// Level 1 and any unlisted level fall back to info.
			default:
				i(text);
		}
	}
}
