/*
 * Static helpers for reading application meta-data, the channel marker inside the installed
 * package, network connectivity and empty strings.
 */
package com.evvavio.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

	/**
	 * 读取 application 的 meta-data，不存在时返回 null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Every meta-data type goes through String.valueOf, so an integer 100 comes back as
			// "100".
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 渠道号写在安装包中 META-INF/前缀+渠道号 的文件名里，找不到时返回空字符串
	 */
	public static String getLogicChannel(Context context, String prefix) {
		String start = "META-INF/" + prefix;
		ZipFile zip = null;
		try {
			// Opens the installed APK itself as a zip archive in order to scan its entry names.
			zip = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// The first matching entry wins. With prefix "ch_", an entry named
				// META-INF/ch_1001 gives "1001".
				if (name.startsWith(start)) {
					return name.substring(start.length());
				}
			}
		} catch (Exception e) {
			YHLogger.getInstance().w("getLogicChannel: " + e.getMessage());
		} finally {
			// The finally block also runs after the early return inside the loop, so the zip is
			// closed on every path.
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when there is no active network or it is not yet connected.
		return info != null && info.isConnected();
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
