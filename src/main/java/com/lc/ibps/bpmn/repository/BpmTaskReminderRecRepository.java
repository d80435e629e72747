/*
 * Counts reminder records for one task, user and remind type.
 */
package com.lc.ibps.bpmn.repository;

/** 任务催办记录仓库 */
public interface BpmTaskReminderRecRepository {
	Integer getAmountByUserTaskId(String taskId, String userId, Short remindType);
}
