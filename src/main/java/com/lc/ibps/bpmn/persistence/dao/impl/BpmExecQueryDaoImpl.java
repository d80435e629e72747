/*
 * MyBatis-backed reads of execution records. Each finder maps to a statement of the same name in
 * the BpmExecPo namespace, and finders with several arguments build a named parameter map.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmExecQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmExecPo> implements BpmExecQueryDao {
	@Override
	public String getNamespace() {
		return BpmExecPo.class.getName();
	}

	@Override
	public List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short status) {
		// The Short status is bound as given, so a null status reaches the statement as a null
		// parameter.
		return findByKey("findByInstNodeStatus", b().a("instId", instId).a("nodeId", nodeId).a("status", status).p());
	}

	@Override
	public List<BpmExecPo> findByTaskId(String taskId, Short status) {
		// Binds taskId and status by name, in the same way as findByInstNodeStatus.
		return findByKey("findByTaskId", b().a("taskId", taskId).a("status", status).p());
	}

	@Override
	public List<BpmExecPo> findByPId(String superExecId) {
		// superExecId is passed bare, so the statement receives the id itself rather than a map.
		return findByKey("findByPId", superExecId);
	}

	@Override
	public List<BpmExecPo> findSrcExecs(String targetExecId) {
		// The target execution id is likewise passed bare.
		return findByKey("findSrcExecs", targetExecId);
	}
}
