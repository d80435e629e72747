/*
 * Write access to process instance records: status updates for one instance or a list, each taking
 * the acting user. It also runs a createHistory statement keyed by instance id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

/** 流程实例写DAO */
public interface BpmInstDao extends IDao<String, BpmInstPo> {
	void updateStatusByBpmnInstanceId(String instId, String status, String userId, String reason);
	void updateStatusByInstanceIds(List<String> instIds, String status, String userId, String reason);
	void createHistory(String instId);
}
