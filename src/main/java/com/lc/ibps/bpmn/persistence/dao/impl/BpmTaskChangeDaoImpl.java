/*
 * MyBatis write DAO for task change rows, namespaced by the entity class name, with one extra
 * update.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeDaoImpl extends MyBatisDaoImpl<String, BpmTaskChangePo> implements BpmTaskChangeDao {
	@Override
	public String getNamespace() {
		return BpmTaskChangePo.class.getName();
	}

	@Override
	public void complete(String taskId, String ownerId, Date completeTime) {
		// Runs the complete update statement with taskId, ownerId and completeTime as named
		// parameters; that statement decides which rows change.
		updateByKey("complete", b().a("taskId", taskId).a("ownerId", ownerId).a("completeTime", completeTime).p());
	}
}
