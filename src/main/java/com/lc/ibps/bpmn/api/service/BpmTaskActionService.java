/*
 * Finishes one task or a batch described by a finish command, creates and removes task records,
 * and ends a process starting from a task id with vote values.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

/** 任务操作服务 */
public interface BpmTaskActionService {
	boolean finishTask(TaskFinishCmd cmd);

	void finishTasks(TaskFinishCmd cmd);

	void create(BpmDelegateTask task);

	void remove(String taskId);

	void endProcByTaskId(String taskId, String voteTotal, String voteFinish, String taskAssignId) throws Exception;
}
