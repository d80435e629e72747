/*
 * MyBatis-backed writes for process instances: status changes for one or many instances and the
 * createHistory statement, all in the BpmInstPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/** 流程实例写DAO实现 */
@Repository
public class BpmInstDaoImpl extends MyBatisDaoImpl<String, BpmInstPo> implements BpmInstDao {
	public String getNamespace() {
		return BpmInstPo.class.getName();
	}

	@Override
	public void updateStatusByBpmnInstanceId(String instId, String status, String userId, String reason) {
		updateByKey("updateStatusByBpmnInstanceId", b().a("instId", instId).a("status", status).a("userId", userId).p());
	}

	@Override
	public void updateStatusByInstanceIds(List<String> instIds, String status, String userId, String reason) {
		// The id list is bound under the key list, next to status and userId.
		updateByKey("updateStatusByInstanceIds", b().a("list", instIds).a("status", status).a("userId", userId).p());
	}

	@Override
	public void createHistory(String instId) {
		// createHistory runs through updateByKey with the bare instance id as its parameter.
		updateByKey("createHistory", instId);
	}
}
