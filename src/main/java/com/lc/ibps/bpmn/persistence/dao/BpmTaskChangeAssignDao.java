/*
 * Write access to the assignee rows of a task change, deleted together by that change's id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

/** 任务变更执行人写DAO */
public interface BpmTaskChangeAssignDao extends IDao<String, BpmTaskChangeAssignPo> {
	void deleteByMainId(String taskChangeId);
}
