package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/** 任务催办记录 */
public class BpmTaskReminderRecPo extends AbstractPo<String> {
	private String taskId, userId;
	private Short remindType;
	private Date createTime;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Short getRemindType() {
		return remindType;
	}

	public void setRemindType(Short remindType) {
		this.remindType = remindType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
