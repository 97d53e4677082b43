/*
 * Static helpers that return the device model, Wi-Fi MAC, IMEI and Android ID, turning null into
 * an empty string.
 */
package com.evvavio.sdk.utils.phone;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息，取不到时返回空字符串
 */
public class PhoneInfoUtil {

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getMAC(Context context) {
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		// Empty when no connection info is available.
		return info == null ? "" : valueOf(info.getMacAddress());
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null, for example when no ID is available, and valueOf turns
			// that into an empty string.
			return valueOf(manager.getDeviceId());
		} catch (SecurityException e) {
			// 没有读取手机状态的权限
			return "";
		}
	}

	public static String getUDID(Context context) {
		// The Android ID from secure settings, or empty when it is unset.
		return valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
