/*
 * MyBatis-backed reads of task assignees in the BpmTaskAssignPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskAssignQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskAssignPo> implements BpmTaskAssignQueryDao {
	@Override
	public String getNamespace() {
		return BpmTaskAssignPo.class.getName();
	}

	@Override
	public List<BpmTaskAssignPo> findByTask(String taskId) {
		// Passes the task id bare to findByTask and returns all rows it matches.
		return findByKey("findByTask", taskId);
	}
}
