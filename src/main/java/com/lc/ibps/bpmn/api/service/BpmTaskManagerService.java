/*
 * Ends processes for several task ids given in one string or for a list of instances, locks and
 * unlocks tasks for a user, and suspends or resumes a task's process.
 */
package com.lc.ibps.bpmn.api.service;

import java.util.List;

/** 任务管理服务 */
public interface BpmTaskManagerService {
	void endProcessByTaskIds(String taskIds, String voteTotal, String voteFinish, String taskAssignId) throws Exception;

	void endInsts(List<String> instIds, String status, String taskAssignId, String voteFinish);

	void lock(String userId, String taskId);

	void unlock(String userId, Boolean isSuperUser, String taskId);

	void suspendProcess(String taskId);

	void recoverProcess(String taskId);
}
