/*
 * Data holder for one executor entry of a task change, linked to its parent change through
 * taskChangeId; BpmTaskChangePo keeps a list of these.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/** 任务变更的执行人 */
public class BpmTaskChangeAssignPo extends AbstractPo<String> {
	private String taskChangeId, type, executor;

	public String getTaskChangeId() {
		return taskChangeId;
	}

	public void setTaskChangeId(String taskChangeId) {
		this.taskChangeId = taskChangeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}
}
