/*
 * Plain data holder for one engine task, carrying the process definition id, task definition key,
 * display name and creation time, with getters and setters as its only behaviour.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/** 引擎任务（ACT_RU_TASK） */
public class ActTaskPo extends AbstractPo<String> {
	private String procDefId, taskDefKey, name;
	/**
	 * The Date is handed in and out by reference, so a caller that mutates it changes this object
	 * too.
	 */
	private Date createTime;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getTaskDefKey() {
		return taskDefKey;
	}

	public void setTaskDefKey(String taskDefKey) {
		this.taskDefKey = taskDefKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
