/*
 * Write access to task changes; complete takes a task, owner and completion time.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.Date;

/** 任务变更写DAO */
public interface BpmTaskChangeDao extends IDao<String, BpmTaskChangePo> {
	void complete(String taskId, String ownerId, Date completeTime);
}
