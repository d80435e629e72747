/*
 * Counts reminder records for one task, user and reminder type, standing apart from the generic
 * query base.
 */
package com.lc.ibps.bpmn.persistence.dao;

/** 任务催办记录查询DAO */
public interface BpmTaskReminderRecQueryDao {
	Integer countByUserTaskId(String taskId, String userId, Short remindType);
}
