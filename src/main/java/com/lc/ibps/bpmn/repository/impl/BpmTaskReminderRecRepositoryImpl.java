/*
 * Counts reminder records for one task, user and reminder type by forwarding all three values
 * unchanged to the reminder record query DAO's countByUserTaskId.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderRecQueryDao;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRecRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRecRepositoryImpl implements BpmTaskReminderRecRepository {
	@Resource
	private BpmTaskReminderRecQueryDao bpmTaskReminderRecQueryDao;

	@Override
	public Integer getAmountByUserTaskId(String taskId, String userId, Short remindType) {
		return bpmTaskReminderRecQueryDao.countByUserTaskId(taskId, userId, remindType);
	}
}
