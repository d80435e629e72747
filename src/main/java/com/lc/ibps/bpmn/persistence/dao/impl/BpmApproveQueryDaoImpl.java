/*
 * Maps each approval query onto a MyBatis statement in the BpmApprovePo namespace. Single-value
 * lookups pass the bare argument, and multi-value ones build a named parameter map with
 * b().a(...).p(). The two string-returning queries bypass the typed helpers and call the SQL
 * session template directly.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

import org.springframework.stereotype.Repository;

/** 流程审批记录查询DAO实现 */
@Repository
public class BpmApproveQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmApprovePo> implements BpmApproveQueryDao {
	/**
	 * Serves as the mapper namespace, so it must match the namespace the approval statements are
	 * declared under.
	 */
	public String getNamespace() {
		return BpmApprovePo.class.getName();
	}

	@Override
	public List<BpmApprovePo> queryHandled(QueryFilter filter) {
		return queryByQueryFilter("queryHandled", filter);
	}

	@Override
	public List<BpmApprovePo> getByInstIds(List<String> instIds) {
		return findByKey("getByInstIds", instIds);
	}

	@Override
	public String getSupInstByInstId(String instId) {
		// selectOne gives one string, or null when nothing matches, and throws if the statement
		// returns more than one row.
		return sqlSessionTemplate.selectOne(getStatement("getSupInstByInstId"), instId);
	}

	@Override
	public List<String> getBySupInstId(String instId) {
		// Calls selectList directly because the rows are plain ids, not BpmApprovePo records.
		return sqlSessionTemplate.selectList(getStatement("getBySupInstId"), instId);
	}

	@Override
	public List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId) {
		// Gives the non-goto view; callers that need goto records call findByInstNodeId with true.
		return findByInstNodeId(instId, nodeId, false);
	}

	@Override
	public List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean isGoto) {
		// The names instId, nodeId and isGoto are the keys the mapped statement reads, and
		// findHisByInstNodeId uses the same three.
		return findByKey("findByInstNodeId", b().a("instId", instId).a("nodeId", nodeId).a("isGoto", isGoto).p());
	}

	@Override
	public List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean isGoto) {
		return findByKey("findHisByInstNodeId", b().a("instId", instId).a("nodeId", nodeId).a("isGoto", isGoto).p());
	}

	@Override
	public List<BpmApprovePo> getByInstIdsAndWait(List<String> instIds) {
		return findByKey("getByInstIdsAndWait", instIds);
	}

	@Override
	public BpmApprovePo getByTaskId(String taskId, String status) {
		return getByKey("getByTaskId", b().a("taskId", taskId).a("status", status).p());
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String instId) {
		return findByKey("queryHistorys", instId);
	}

	@Override
	public List<BpmApprovePo> getByInstNodeId(String instId, String nodeId) {
		return findByKey("getByInstNodeId", b().a("instId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public List<BpmApprovePo> findByPinstDefId(String pinstDefId, String nodeId) {
		// Both definition lookups bind pinstDefId under the name defId, which is the key their
		// statements read.
		return findByKey("findByPinstDefId", b().a("defId", pinstDefId).a("nodeId", nodeId).p());
	}

	@Override
	public List<BpmApprovePo> findHisByPinstDefId(String pinstDefId, String nodeId) {
		return findByKey("findHisByPinstDefId", b().a("defId", pinstDefId).a("nodeId", nodeId).p());
	}
}
