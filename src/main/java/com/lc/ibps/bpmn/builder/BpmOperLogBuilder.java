/*
 * Builds an unsaved operation-log entity from a task, an operation type and a user id.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import java.util.Date;

/** 构建流程操作日志 */
public class BpmOperLogBuilder {

	public static BpmOperLogPo build(IBpmTask task, BpmOperTypeEnum operType, String userId) {
		BpmOperLogPo log = new BpmOperLogPo();
		log.setProcDefId(task.getProcDefId());
		log.setProcInstId(task.getProcInstId());
		// The log records task.getId(), not getTaskId(); IBpmTask offers both.
		log.setTaskId(task.getId());
		log.setNodeId(task.getNodeId());
		// Stores the type's key, for example "revoke", not the constant name.
		log.setOperType(operType.getKey());
		log.setCreateBy(userId);
		// The timestamp is taken when the entity is built, not when it is saved.
		log.setCreateTime(new Date());
		return log;
	}
}
