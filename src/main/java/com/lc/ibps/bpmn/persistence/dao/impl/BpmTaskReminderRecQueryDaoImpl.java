package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderRecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRecQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskReminderRecPo> implements BpmTaskReminderRecQueryDao {
	@Override
	public String getNamespace() {
		return BpmTaskReminderRecPo.class.getName();
	}

	@Override
	public Integer countByUserTaskId(String taskId, String userId, Short remindType) {
		return sqlSessionTemplate.selectOne(getStatement("countByUserTaskId"), b().a("taskId", taskId).a("userId", userId).a("remindType", remindType).p());
	}
}
