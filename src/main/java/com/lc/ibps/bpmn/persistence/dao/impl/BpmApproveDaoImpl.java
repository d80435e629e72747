/*
 * Writes approval-history changes by handing named update and delete statements either a single
 * value, a list, or a parameter map built from the arguments. The two updStatusByWait overloads
 * reach the same statement and differ only in the extra "reason" entry, and both stamp the
 * completion time themselves.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 流程审批历史
 *
 */
@Service
public class BpmApproveDaoImpl extends MyBatisDaoImpl<String, BpmApprovePo> implements BpmApproveDao {
	

    /**
     * Supplies the entity's fully qualified class name as the mapper namespace for the statement
     * keys used below.
     */
    public String getNamespace() {
        return BpmApprovePo.class.getName();
    }

	@Override
	public void archiveHistory(String procInstId) {
		// The instance id is the only parameter, keyed as "procInstId" to match the name the
		// statement reads.
		Map<String, String> params = new HashMap<String, String>();
		params.put("procInstId", procInstId);
		
		updateByKey("archiveHistory", params);
	}
	
    @Override
    public void delByInstList(List<String> instList) {
        deleteByKey("delByInstList", instList);
    }

    @Override
    public void updStatusByWait(String instId, String nodeId, String status, String auditor) {
    	Map<String, Object> params = new HashMap<String, Object>();
		params.put("procInstId", instId);
		params.put("nodeId", nodeId);
		params.put("status", status);
		params.put("auditor", auditor);
		// The completion time comes from the application server's clock at the moment of the call,
		// not from the database.
		params.put("completeTime", new Timestamp(System.currentTimeMillis()));
		 updateByKey("updStatusByWait", params);
    }

    @Override
    public void updStatusByWait(String instId, String nodeId, String status, String auditor, String reason) {
    	Map<String, Object> params = new HashMap<String, Object>();
		params.put("procInstId", instId);
		params.put("nodeId", nodeId);
		params.put("status", status);
		params.put("auditor", auditor);
		// The four-argument overload sends the same map without this "reason" entry.
		params.put("reason", reason);
		params.put("completeTime", new Timestamp(System.currentTimeMillis()));
		updateByKey("updStatusByWait", params);
    }

    @Override
    public void updStatusByInstList(List<String> instIdList, NodeStatus status) {
        // The status goes in as its key string rather than the enum itself, so a null status
        // throws a NullPointerException here before any statement runs.
        updateByKey("updStatusByInstList", b().a("list", instIdList).a("status", status.getKey()).p());
    }

    @Override
    public void delByInstId(String instId) {
        deleteByKey("delByInstId", instId);
    }

}
