/*
 * Null-tolerant emptiness and blankness checks, where blank also covers whitespace-only strings,
 * plus a split on a literal separator.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static String[] split(String str, String separator) {
		if (isEmpty(str)) {
			return new String[0];
		}
		// Quoting makes the separator literal, and String.split drops trailing empty parts, so
		// "a,,b," gives a, an empty string, and b.
		return str.split(java.util.regex.Pattern.quote(separator));
	}
}
