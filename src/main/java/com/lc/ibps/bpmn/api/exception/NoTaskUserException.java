/*
 * Unchecked exception that carries only a message and marks a task without an executor.
 */
package com.lc.ibps.bpmn.api.exception;

/** 任务无执行人异常 */
public class NoTaskUserException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NoTaskUserException(String message) {
		super(message);
	}
}
