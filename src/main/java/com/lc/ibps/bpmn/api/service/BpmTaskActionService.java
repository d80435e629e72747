package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

import java.util.List;
import java.util.Map;

/** 任务操作服务 */
public interface BpmTaskActionService {
	boolean finishTask(TaskFinishCmd cmd);

	void finishTasks(TaskFinishCmd cmd);

	void create(BpmDelegateTask task);

	void remove(String taskId);

	void delegate(String taskId, String assignFromId, String assignToId, String voteTotal, String voteFinish) throws Exception;

	void delegateMore(String taskId, List<Map> userIds, String voteTotal, String voteFinish, Map<?, ?> formData) throws Exception;

	void endProcByTaskId(String taskId, String voteTotal, String voteFinish, String taskAssignId) throws Exception;
}
