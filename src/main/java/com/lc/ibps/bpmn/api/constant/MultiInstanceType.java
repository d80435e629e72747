/*
 * Gives the multi-instance kind of a task, which BpmDelegateTask returns from multiInstanceType.
 */
package com.lc.ibps.bpmn.api.constant;

/** 多实例类型：非多实例、串行、并行 */
public enum MultiInstanceType {
	NO, SEQUENTIAL, PARALLEL
}
