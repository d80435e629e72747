/*
 * Task repository adding lock and candidate checks for a task and user, plus lookup by task id;
 * the lock checks return Strings, isCandidate a boolean.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

/** 流程任务仓库 */
public interface BpmTaskRepository extends IRepository<String, BpmTaskPo, BpmTask> {
	String isLockByUserId(String taskId, String userId);
	boolean isCandidate(String taskId, String userId);
	BpmTaskPo getTaskId(String taskId);
	String isLock(String taskId);
}
