/*
 * Data holder for one process instance that also serves as IBpmProcInst, so code working through
 * the interface sees its definition id and key, parent instance, business key and creator.
 * Alongside its own definition and instance ids it keeps separate bpmnDefId and bpmnInstId values,
 * plus subject, status, audit fields and end time. BpmInstRepository's parent-based lookups take a
 * parent instance id like the one held in parentInstId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

import java.util.Date;

/** 流程实例 */
public class BpmInstPo extends AbstractPo<String> implements IBpmProcInst {
	private String subject, procDefId, procDefKey, bpmnDefId, bpmnInstId, parentInstId, bizKey, status, createBy, updateBy;
	/**
	 * These Dates are shared by reference through the getters and setters, so mutating a returned
	 * Date changes this record.
	 */
	private Date createTime, updateTime, endTime;
	/**
	 * duration is a boxed Long that is not computed from createTime and endTime here, so it stays
	 * null until a caller sets it.
	 */
	private Long duration;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	@Override
	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	@Override
	public String getParentInstId() {
		return parentInstId;
	}

	public void setParentInstId(String parentInstId) {
		this.parentInstId = parentInstId;
	}

	@Override
	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	/**
	 * status is a plain String; no set of allowed values is defined in this class.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}
}
