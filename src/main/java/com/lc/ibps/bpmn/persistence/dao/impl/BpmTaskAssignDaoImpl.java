/*
 * MyBatis-backed writes for task assignees in the BpmTaskAssignPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskAssignDaoImpl extends MyBatisDaoImpl<String, BpmTaskAssignPo> implements BpmTaskAssignDao {
	@Override
	public String getNamespace() {
		return BpmTaskAssignPo.class.getName();
	}

	@Override
	public void delByTask(String taskId) {
		// Deletes through the delByTask statement with the task id passed bare.
		deleteByKey("delByTask", taskId);
	}

	@Override
	public void delByInst(List<String> instIds) {
		// The whole instance id list is the parameter object of the delByInst statement.
		deleteByKey("delByInst", instIds);
	}
}
