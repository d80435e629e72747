/*
 * Counts reminder records for one task, user and remind type by running a MyBatis statement
 * through the shared SqlSessionTemplate.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisBaseDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderRecQueryDao;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRecQueryDaoImpl extends MyBatisBaseDaoImpl implements BpmTaskReminderRecQueryDao {
	@Override
	public String getNamespace() {
		return BpmTaskReminderRecQueryDao.class.getName();
	}

	/**
	 * MyBatis selectOne expects at most one row, so countByUserTaskId must return a single
	 * aggregate value; all three arguments go to the statement together.
	 */
	@Override
	public Integer countByUserTaskId(String taskId, String userId, Short remindType) {
		return sqlSessionTemplate.selectOne(getStatement("countByUserTaskId"), b().a("taskId", taskId).a("userId", userId).a("remindType", remindType).p());
	}
}
