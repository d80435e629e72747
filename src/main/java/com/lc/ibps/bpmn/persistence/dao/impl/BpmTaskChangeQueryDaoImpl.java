/*
 * MyBatis-backed reads of task changes: by instance list, by task and status, and the users of a
 * task as raw maps.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskChangePo> implements BpmTaskChangeQueryDao {
	@Override
	public String getNamespace() {
		return BpmTaskChangePo.class.getName();
	}

	@Override
	public List<BpmTaskChangePo> findByInst(List<String> instanceIds) {
		// The instance id list is passed whole as the statement parameter.
		return findByKey("findByInst", instanceIds);
	}

	@Override
	public List<BpmTaskChangePo> findByTask(String taskId, String status) {
		return findByKey("findByTask", b().a("taskId", taskId).a("status", status).p());
	}

	@Override
	public List<Map<String, Object>> findUserByTask(String taskId, String status) {
		// Calls selectList on the SQL session template directly, so each row comes back as a
		// column-to-value map instead of a BpmTaskChangePo.
		return sqlSessionTemplate.selectList(getStatement("findUserByTask"), b().a("taskId", taskId).a("status", status).p());
	}
}
