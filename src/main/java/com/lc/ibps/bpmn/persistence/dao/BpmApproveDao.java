/*
 * Write operations on approval records: archiving an instance's history, and deleting by one
 * instance or a list. It also sets status for one instance and node, optionally with a reason, or
 * for many instances at once.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

/** 流程审批记录写DAO */
public interface BpmApproveDao extends IDao<String, BpmApprovePo> {
	void archiveHistory(String procInstId);
	void delByInstList(List<String> instList);
	void updStatusByWait(String instId, String nodeId, String status, String auditor);
	void updStatusByWait(String instId, String nodeId, String status, String auditor, String reason);
	void updStatusByInstList(List<String> instIdList, NodeStatus status);
	void delByInstId(String instId);
}
