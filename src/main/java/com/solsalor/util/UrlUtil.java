package com.solsalor.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL helpers.
 */
public final class UrlUtil {

	private UrlUtil() {
	}

	/**
	 * Encodes text for a URL query in UTF-8: "a=1&b=2" gives "a%3D1%26b%3D2".
	 */
	public static String urlEncodeUtf8(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
