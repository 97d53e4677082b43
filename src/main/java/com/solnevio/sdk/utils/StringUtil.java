/*
 * isEmpty treats null and whitespace-only text alike, so "  " counts as empty.
 */
package com.solnevio.sdk.utils;

public final class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
