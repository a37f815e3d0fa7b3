package com.solsalor.util;

/**
 * String helpers.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * @return true for null, empty or whitespace-only text
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/**
	 * @return the text, or "" for null
	 */
	public static String coerceToEmptyIfNull(String s) {
		return s == null ? "" : s;
	}
}
