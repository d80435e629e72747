/*
 * Unchecked exception for a failing handler; it keeps the original cause attached.
 */
package com.lc.ibps.bpmn.api.exception;

/** 处理器执行异常 */
public class HandlerException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public HandlerException(String message, Throwable cause) {
		super(message, cause);
	}
}
