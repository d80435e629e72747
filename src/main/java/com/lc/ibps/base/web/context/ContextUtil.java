/*
 * Keeps the current user id per thread; other threads, and this thread before setCurrentUserId,
 * see null.
 */
package com.lc.ibps.base.web.context;

/**
 * 当前用户上下文（线程）
 */
public class ContextUtil {
	private static final ThreadLocal<String> CURRENT_USER = new ThreadLocal<String>();

	public static String getCurrentUserId() {
		return CURRENT_USER.get();
	}

	public static void setCurrentUserId(String userId) {
		CURRENT_USER.set(userId);
	}
}
