/*
 * Read access to task assignee records, returning every assignee row for one task id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

/** 任务执行人查询DAO */
public interface BpmTaskAssignQueryDao extends IQueryDao<String, BpmTaskAssignPo> {
	List<BpmTaskAssignPo> findByTask(String taskId);
}
