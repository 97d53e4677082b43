/*
 * Lazily builds one wrapper around a private SharedPreferences file and reads and writes string
 * values in it.
 */
package com.evvavio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计用的本地存储，键不存在时读到字符串 "null"
 */
public class SolneVioShared {
	private static SolneVioShared instance;
	private SharedPreferences preferences;

	private SolneVioShared(Context context) {
		preferences = context.getSharedPreferences("evvavio_reyun", Context.MODE_PRIVATE);
	}

	public static SolneVioShared getInstance() {
		if (instance == null) {
			// The context is YHSDK's application as it is at the first call, and it is kept for
			// the life of the process.
			instance = new SolneVioShared(YHSDK.getInstance().getApplication());
		}
		return instance;
	}

	public String getReYunString(String key) {
		return preferences.getString(key, "null");
	}

	public void putReYunString(String key, String value) {
		// commit writes synchronously and blocks until the value is stored.
		preferences.edit().putString(key, value).commit();
	}
}
