/*
 * Copies the YoppenID developer parameter into a shared static map, and can log each entry of any
 * map.
 */
package com.evvavio.sdk.facilitators;

import com.evvavio.sdk.SDKParams;
import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计参数：从开发者参数中取出 DataEye 的 app id（YoppenID）
 */
public class ObSDKHelper {
	/**
	 * Null until init runs with parameters available; each init replaces it with a new map.
	 */
	public static Map<String, String> _reYunMap;

	public void init() {
		SDKParams params = YHSDK.getInstance().getSDKParams();
		if (params == null) {
			return;
		}
		_reYunMap = new HashMap<String, String>();
		// Stored even when the key is missing, as a null value.
		_reYunMap.put("YoppenID", params.getString("YoppenID"));
	}

	public static void show(Map<String, String> map) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			YHLogger.getInstance().d(entry.getKey() + " : " + entry.getValue());
		}
	}
}
