/*
 * Data holder for one change to a task, recording the task, node and instance it concerns, its
 * owner, change type, status, comment, and create and cancel times. The executors the change
 * assigns sit in a list of BpmTaskChangeAssignPo records, each of which names its parent change by
 * taskChangeId. BpmTaskChangeRepository finds these changes by task id and status.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;
import java.util.List;

/** 任务变更（代理、转办） */
public class BpmTaskChangePo extends AbstractPo<String> {
	private String taskId, taskName, taskSubject, nodeId, procInstId, ownerId, changeType, status, comment;
	/**
	 * Both Dates are shared by reference through the getters and setters, so mutating a returned
	 * Date changes this record.
	 */
	private Date createTime, cancelTime;
	/**
	 * delBeforeSave is a primitive boolean, so it defaults to false; this class exposes it only
	 * through isDelBeforeSave.
	 */
	private boolean delBeforeSave;
	/**
	 * The executor list starts as null rather than empty, so callers must check before iterating;
	 * the setter stores the caller's list itself, not a copy.
	 */
	private List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskSubject() {
		return taskSubject;
	}

	public void setTaskSubject(String taskSubject) {
		this.taskSubject = taskSubject;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Date cancelTime) {
		this.cancelTime = cancelTime;
	}

	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public List<BpmTaskChangeAssignPo> getBpmTaskChangeAssignPoList() {
		return bpmTaskChangeAssignPoList;
	}

	public void setBpmTaskChangeAssignPoList(List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList) {
		this.bpmTaskChangeAssignPoList = bpmTaskChangeAssignPoList;
	}
}
