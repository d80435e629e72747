/*
 * MyBatis-backed lookup of task records (BpmTaskPo) with String keys, adding one search for the
 * task related to a given task id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskPo> implements BpmTaskQueryDao {
	@Override
	public String getNamespace() {
		return BpmTaskPo.class.getName();
	}

	/**
	 * Passes the task id to the getByRelateTask statement and returns the single record it yields.
	 */
	@Override
	public BpmTaskPo getByRelateTask(String taskId) {
		return getByKey("getByRelateTask", taskId);
	}
}
