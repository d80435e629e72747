/*
 * Engine-level task access: fetches a wrapped task, all of its variables or a single variable, and
 * completes the task.
 */
package com.lc.ibps.bpmn.api.nat.task;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

import java.util.Map;

/** 引擎任务服务 */
public interface NatTaskService {
	BpmDelegateTask getByTaskId(String taskId);

	Map<String, Object> getVariables(String taskId);

	Object getVariable(String taskId, String varName);

	/** 完成任务，指定目标节点时跳转到该节点 */
	void completeTask(String taskId, String destination, Map<String, Object> variables);
}
