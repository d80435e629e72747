/*
 * Data holder for one approval record: the definition, instance and task it belongs to, who
 * audited it with what opinion and status, and when it was created and completed.
 * BpmApproveRepository returns these by instance, node or task. No field is derived in this class;
 * each value is stored and read back as set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/** 流程审批记录 */
public class BpmApprovePo extends AbstractPo<String> {
	/**
	 * status and qualfieds are plain Strings; nothing in this class limits their values, so the
	 * valid codes come from whichever code writes them.
	 */
	private String procDefId, supInstId, procInstId, taskId, taskKey, taskName, status, qualfieds, auditor, auditorName, opinion;
	/**
	 * completeTime stays null until a caller sets it, and both Dates are shared by reference
	 * through the getters and setters.
	 */
	private Date createTime, completeTime;
	/**
	 * durMs is a boxed Long that is not computed from createTime and completeTime here, so it can
	 * be null or disagree with them unless the writer keeps them in step.
	 */
	private Long durMs;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getSupInstId() {
		return supInstId;
	}

	public void setSupInstId(String supInstId) {
		this.supInstId = supInstId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskKey() {
		return taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getQualfieds() {
		return qualfieds;
	}

	public void setQualfieds(String qualfieds) {
		this.qualfieds = qualfieds;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getAuditorName() {
		return auditorName;
	}

	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public Long getDurMs() {
		return durMs;
	}

	public void setDurMs(Long durMs) {
		this.durMs = durMs;
	}
}
