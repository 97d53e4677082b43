/*
 * Provides two package helpers. One checks whether a package name appears in the list of installed
 * packages. The other starts a package through its launch intent.
 */
package com.solnevio.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageUtil {

	/**
	 * 判断包名是否安装
	 */
	private static boolean isPackageInstalled(final Context context,
			String packageName) {
		PackageManager pManager = context.getPackageManager();
		List<PackageInfo> packageInfoes = pManager.getInstalledPackages(0);
		List<String> packageList = new ArrayList<String>();
		if (packageInfoes != null) {
			for (int i = 0; i < packageInfoes.size(); i++) {
				packageList.add(packageInfoes.get(i).packageName);
			}
		}
		// The check is an exact, case-sensitive match against the collected names, and it returns
		// false when the package list is null.
		return packageList.contains(packageName);
	}

	/**
	 * 启动app
	 */
	private static void launchPackage(final Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		// FLAG_ACTIVITY_NEW_TASK is required when the context passed in is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
