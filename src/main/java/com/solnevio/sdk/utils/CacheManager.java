/*
 * Process-wide singleton over one private SharedPreferences file. The first getInstance call
 * builds it from the application context, and later calls return the same object whatever context
 * they pass. Its keys come from Consts.Cache and AccountUtils.
 */
package com.solnevio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地缓存（配置、账号列表、token、密码），键见 Consts.Cache
 */
public final class CacheManager {
	private static CacheManager instance;
	private SharedPreferences preferences;

	private CacheManager(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("pjsdk_cache", Context.MODE_PRIVATE);
	}

	public static CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	public String getString(String key) {
		// A missing key reads as "", never null, so callers test for emptiness rather than null.
		return preferences.getString(key, "");
	}

	public void put(String key, String value) {
		// commit blocks until the value is written to disk.
		preferences.edit().putString(key, value).commit();
	}
}
