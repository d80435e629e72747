/*
 * Read DAO for process tasks, adding a lookup of one task by related task id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

/** 流程任务查询DAO */
public interface BpmTaskQueryDao extends IQueryDao<String, BpmTaskPo> {
	BpmTaskPo getByRelateTask(String taskId);
}
