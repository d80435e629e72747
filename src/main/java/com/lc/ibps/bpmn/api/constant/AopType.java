/*
 * Gives the before and after stage that DoNextModel carries along with a task finish command.
 */
package com.lc.ibps.bpmn.api.constant;

/** 前置/后置 */
public enum AopType {
	PREV, POST
}
