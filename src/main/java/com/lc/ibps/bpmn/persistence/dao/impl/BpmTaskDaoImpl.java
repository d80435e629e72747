/*
 * MyBatis-backed writes for process tasks in the BpmTaskPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskDaoImpl extends MyBatisDaoImpl<String, BpmTaskPo> implements BpmTaskDao {
	@Override
	public String getNamespace() {
		return BpmTaskPo.class.getName();
	}

	@Override
	public void multipleInstancesRejectAdjust(String execId) {
		// Runs the multipleInstancesRejectAdjust statement with the execution id as its only
		// parameter.
		updateByKey("multipleInstancesRejectAdjust", execId);
	}

	@Override
	public void delByInst(List<String> instIds) {
		// The instance id list is the parameter object of the delByInst statement.
		deleteByKey("delByInst", instIds);
	}

	@Override
	public void updateLock(String id, String lockUser) {
		// Binds the task id and lock user by name, so a null lockUser reaches the statement as
		// null.
		updateByKey("updateLock", b().a("id", id).a("lockUser", lockUser).p());
	}
}
