/*
 * Write access to task assignee records, deleting all assignees of one task or of a list of
 * instances.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

/** 任务执行人写DAO */
public interface BpmTaskAssignDao extends IDao<String, BpmTaskAssignPo> {
	void delByTask(String taskId);
	void delByInst(List<String> instIds);
}
