/*
 * Implements engine-execution writes. The reject adjustment runs a mapped update. Deletion looks
 * up this module's instance records and asks the engine runtime service to delete each linked
 * engine instance. delete sends a single id through the same list path.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.springframework.stereotype.Repository;

@Repository
public class ActExecutionDaoImpl extends MyBatisDaoImpl<String, ActExecutionPo> implements ActExecutionDao {
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;

	@Override
	public String getNamespace() {
		return ActExecutionPo.class.getName();
	}

	@Override
	public void multipleInstancesRejectAdjust(String procInstId) {
		updateByKey("multipleInstancesRejectAdjust", procInstId);
	}

	/** 按本模块实例ID删除引擎实例（含子实例） */
	@Override
	public void delByInstList(List<String> instIds) {
		// The ids are this module's instance ids; each record's bpmnInstId names the engine
		// instance to remove.
		for (BpmInstPo inst : bpmInstQueryDao.findByIds(instIds)) {
			String id = inst.getBpmnInstId();
			// Records without an engine id, or whose instance is no longer in the runtime, are
			// skipped instead of being passed to deleteProcessInstance.
			if (id != null && runtimeService.createProcessInstanceQuery().processInstanceId(id).count() > 0) {
				runtimeService.deleteProcessInstance(id, "manualEnd");
			}
		}
	}

	@Override
	public void delete(String instId) {
		// The key is treated as one of this module's instance ids, not an execution id.
		delByInstList(Collections.singletonList(instId));
	}
}
