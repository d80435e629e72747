/*
 * MyBatis-backed writes for engine tasks, with statements resolved in the ActTaskPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActTaskDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import org.springframework.stereotype.Repository;

@Repository
public class ActTaskDaoImpl extends MyBatisDaoImpl<String, ActTaskPo> implements ActTaskDao {
	@Override
	public String getNamespace() {
		return ActTaskPo.class.getName();
	}

	@Override
	public void multipleInstancesRejectAdjust(String execId) {
		// Runs the multipleInstancesRejectAdjust statement with the execution id as its only
		// parameter.
		updateByKey("multipleInstancesRejectAdjust", execId);
	}
}
