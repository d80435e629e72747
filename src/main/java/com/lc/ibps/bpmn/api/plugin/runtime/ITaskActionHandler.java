/*
 * Runs one task action with a session and its definition, and reports the outcome as a boolean.
 */
package com.lc.ibps.bpmn.api.plugin.runtime;

import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/** 任务操作处理器 */
public interface ITaskActionHandler {
	boolean execute(TaskActionPluginSession session, ITaskActionHandlerDefine define);
}
