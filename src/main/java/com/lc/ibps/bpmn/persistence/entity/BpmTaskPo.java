/*
 * Data holder for one process task that also serves as IBpmTask. It ties the task to its instance
 * and definition twice, through procInstId and procDefId and through the bpmnInstId and bpmnDefId
 * kept alongside them, and records its node and execution id. Per the class comment, taskId holds
 * the engine's task id, the kind of value that getByRelateTask in BpmTaskQueryDaoImpl and
 * BpmTaskRepository.getTaskId receive. The remaining fields carry subject, status, lock user,
 * creator, owner name, creation time and a reminder count.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import java.util.Date;

/** 流程任务；taskId为引擎任务ID */
public class BpmTaskPo extends AbstractPo<String> implements IBpmTask {
	/**
	 * status, lockUser and allowShfit are plain Strings; nothing in this class limits their values
	 * or ties lockUser to createBy.
	 */
	private String taskId, name, subject, procInstId, bpmnInstId, procDefId, bpmnDefId, nodeId, execId, status, lockUser, createBy, allowShfit, ownerName;
	private Date createTime;
	/**
	 * remindTimes is a boxed Integer, so an unset count is null rather than 0 and must be checked
	 * before arithmetic.
	 */
	private Integer remindTimes;

	@Override
	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	@Override
	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getExecId() {
		return execId;
	}

	public void setExecId(String execId) {
		this.execId = execId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLockUser() {
		return lockUser;
	}

	public void setLockUser(String lockUser) {
		this.lockUser = lockUser;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getAllowShfit() {
		return allowShfit;
	}

	public void setAllowShfit(String allowShfit) {
		this.allowShfit = allowShfit;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public Integer getRemindTimes() {
		return remindTimes;
	}

	public void setRemindTimes(Integer remindTimes) {
		this.remindTimes = remindTimes;
	}
}
