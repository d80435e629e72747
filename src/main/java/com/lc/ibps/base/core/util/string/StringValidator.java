/*
 * String check that treats "0" the same as an empty value.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串校验
 */
public class StringValidator {

	/** 空或"0" */
	public static boolean isZeroEmpty(String str) {
		return StringUtil.isEmpty(str) || "0".equals(str);
	}
}
