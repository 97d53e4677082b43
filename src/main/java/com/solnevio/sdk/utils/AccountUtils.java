/*
 * Static helpers for the login flow: pixel conversion, toasts on PJSDK's stored context, request
 * signing with the app key, and a saved-account store in CacheManager. Each account uses three
 * kinds of key: one comma-joined name list, plus a token key and a password key per user.
 * saveAccount writes all three together and the getters read them back. Every cache or toast call
 * needs PJSDK.initialize to have stored the context first.
 */
package com.solnevio.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class AccountUtils {
	/**
	 * Per-user password key; user abc is stored under password_abc.
	 */
	private static final String PASSWORD_NAME = "password_%1$s";

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives
		// (int)(10.5 + 0.5) = 11.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Point getScreenSize(Context context) {
		Point point = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
		return point;
	}

	public static void showToast(String msg) {
		Toast.makeText(PJSDK.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(String msg) {
		// Same as showToast but with the long duration; LoginCallback uses it for server messages.
		Toast.makeText(PJSDK.getContext(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 参数按键名排序拼成 key=value&...，末尾接 appKey，取 MD5
	 */
	public static String sign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in case-sensitive String order, so uppercase sorts before lowercase.
		// For example, token t and appId 5 become appId=5&token=t&.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			// Any existing sign entry is skipped, so a map that already carries its signature
			// re-signs to the same value.
			if (!"sign".equals(entry.getKey())) {
				// Each pair, including the last, ends with &, and values are not URL-encoded. A
				// null value appends the text null.
				sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		// The app key follows the final & directly, with no key name.
		sb.append(PJSDK.getAppKey());
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				// %02x keeps leading zeros, so the MD5 of the UTF-8 bytes always becomes 32
				// lowercase hex characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Checked exceptions from the digest or charset lookup become IllegalStateException,
			// so sign declares none.
			throw new IllegalStateException(e);
		}
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 保存过的用户名，最近登录的在前
	 */
	public static List<String> getUsernames() {
		List<String> usernames = new ArrayList<String>();
		String accounts = CacheManager.getInstance(PJSDK.getContext()).getString(Consts.Cache.USERNAME_LIST);
		// A blank stored value gives an empty list instead of one empty name.
		if (!StringUtil.isEmpty(accounts)) {
			for (String name : accounts.split(",")) {
				usernames.add(name);
			}
		}
		return usernames;
	}

	public static String getPassword(String username) {
		return CacheManager.getInstance(PJSDK.getContext()).getString(String.format(PASSWORD_NAME, username));
	}

	public static String getToken(String username) {
		return CacheManager.getInstance(PJSDK.getContext()).getString(String.format(Consts.Cache.TOKEN_NAME, username));
	}

	/**
	 * 登录成功后保存账号；password 为空时清除已记住的密码
	 */
	public static void saveAccount(String username, String password, String token) {
		CacheManager cm = CacheManager.getInstance(PJSDK.getContext());
		List<String> usernames = getUsernames();
		// Removing and then inserting at 0 moves a returning user to the front without a
		// duplicate: [b, a] after saving a becomes [a, b].
		usernames.remove(username);
		usernames.add(0, username);
		cm.put(Consts.Cache.USERNAME_LIST, TextUtils.join(",", usernames));
		cm.put(String.format(Consts.Cache.TOKEN_NAME, username), token);
		// A null password is stored as "", the same as not remembering it.
		cm.put(String.format(PASSWORD_NAME, username), password == null ? "" : password);
	}

	public static void saveValue(Context context, String key, String value) {
		// Writes to a separate preferences file, ad_sp, not the CacheManager store. commit writes
		// synchronously on the calling thread.
		context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
