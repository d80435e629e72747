/*
 * Read access to approval records by instance, node, task, parent instance and definition. Node
 * lookups come in current and history forms, and each passes an isGoto flag through to the mapped
 * query.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

/** 流程审批记录查询DAO */
public interface BpmApproveQueryDao extends IQueryDao<String, BpmApprovePo> {
	List<BpmApprovePo> queryHandled(QueryFilter filter);
	List<BpmApprovePo> getByInstIds(List<String> instIds);
	/**
	 * Returns a single id string, not a record; getBySupInstId returns the id strings for the
	 * other direction.
	 */
	String getSupInstByInstId(String instId);
	List<String> getBySupInstId(String instId);
	List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId);
	List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean isGoto);
	List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean isGoto);
	List<BpmApprovePo> getByInstIdsAndWait(List<String> instIds);
	BpmApprovePo getByTaskId(String taskId, String status);
	List<BpmApprovePo> queryHistorys(String instId);
	List<BpmApprovePo> getByInstNodeId(String instId, String nodeId);
	List<BpmApprovePo> findByPinstDefId(String pinstDefId, String nodeId);
	List<BpmApprovePo> findHisByPinstDefId(String pinstDefId, String nodeId);
}
