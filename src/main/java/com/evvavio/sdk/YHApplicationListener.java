/*
 * Declares four hooks the game can supply; three return untyped objects and loadSDK returns a
 * string.
 */
package com.evvavio.sdk;

/**
 * 可选，由游戏通过 YHSDK.setYHApplicationListener 传入
 */
public interface YHApplicationListener {
	Object loadSDKTipListeners(String applicationName, String packageName, String tag);

	String loadSDK();

	Object waitTime(String time);

	Object toObjectListeners(String packageName);
}
