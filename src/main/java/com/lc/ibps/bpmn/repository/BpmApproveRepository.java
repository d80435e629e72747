/*
 * Repository contract for approval records that extends the generic IRepository with queries by
 * instance, node, task, status and process definition. Most methods return lists of records;
 * getByTaskId returns one record for a task and status, getTopInstId a single id, and
 * getListByInstId a list of ids.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

/** 流程审批记录仓库 */
public interface BpmApproveRepository extends IRepository<String, BpmApprovePo, BpmApprove> {
	List<BpmApprovePo> queryHandled(QueryFilter queryFilter);
	List<BpmApprovePo> getByInstId(String instId);
	String getTopInstId(String instId);
	List<String> getListByInstId(String instId);
	List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId);
	/**
	 * findByInstNodeId and findHisByInstNodeId take an isGoto flag on top of the instance and node
	 * ids that getListByInstNodeId and getByInstNodeId use alone.
	 */
	List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean isGoto);
	List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean isGoto);
	List<BpmApprovePo> getByInstIdsAndWait(List<String> instIds);
	List<BpmApprovePo> getFormOpinionByInstId(String instIdKey);
	BpmApprovePo getByTaskId(String taskId, String status);
	List<BpmApprovePo> queryHistorys(String instId);
	List<BpmApprovePo> getByInstNodeId(String instId, String nodeId);
	List<BpmApprovePo> findByPinstDefId(String pinstDefId, String nodeId);
	List<BpmApprovePo> findHisByPinstDefId(String pinstDefId, String nodeId);
}
