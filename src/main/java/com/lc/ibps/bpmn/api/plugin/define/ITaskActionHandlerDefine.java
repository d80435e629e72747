/*
 * Describes a task action handler by its name alone.
 */
package com.lc.ibps.bpmn.api.plugin.define;

/** 任务操作处理器定义 */
public interface ITaskActionHandlerDefine {
	String getName();
}
