package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

/** 任务催办记录查询DAO */
public interface BpmTaskReminderRecQueryDao extends IQueryDao<String, BpmTaskReminderRecPo> {
	Integer countByUserTaskId(String taskId, String userId, Short remindType);
}
