/*
 * Data holder pairing a task and its process instance with one executor and its type; a task with
 * several executors needs one record per executor, which BpmTaskAssignRepository.getByTask returns
 * as a list.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/** 任务执行人 */
public class BpmTaskAssignPo extends AbstractPo<String> {
	private String taskId, procInstId, type, executor;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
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
