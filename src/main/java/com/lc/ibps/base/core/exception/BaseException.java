/*
 * Unchecked platform exception carrying only a message, with no cause or code.
 */
package com.lc.ibps.base.core.exception;

/**
 * 平台基础异常
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}
}
