/*
 * MyBatis-backed writes for task-change assignee rows in the BpmTaskChangeAssignPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeAssignDaoImpl extends MyBatisDaoImpl<String, BpmTaskChangeAssignPo> implements BpmTaskChangeAssignDao {
	@Override
	public String getNamespace() {
		return BpmTaskChangeAssignPo.class.getName();
	}

	@Override
	public void deleteByMainId(String taskChangeId) {
		// The task change id is the sole parameter of the deleteByMainId statement.
		deleteByKey("deleteByMainId", taskChangeId);
	}
}
