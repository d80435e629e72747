/*
 * Data holder for one link in the execution order, pointing from a source execution to a target
 * execution and carrying the source's process-level execution id and a creation time.
 * BpmExecSeqRepository finds these either by target execution id or by that process-level source
 * id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/** 执行顺序：源执行 -> 目标执行 */
public class BpmExecSeqPo extends AbstractPo<String> {
	/**
	 * srcExecId and targetExecId form the link itself; srcProcExecId is the second key these
	 * records are searched by.
	 */
	private String srcExecId, srcProcExecId, targetExecId;
	private Date createTime;

	public String getSrcExecId() {
		return srcExecId;
	}

	public void setSrcExecId(String srcExecId) {
		this.srcExecId = srcExecId;
	}

	public String getSrcProcExecId() {
		return srcProcExecId;
	}

	public void setSrcProcExecId(String srcProcExecId) {
		this.srcProcExecId = srcProcExecId;
	}

	public String getTargetExecId() {
		return targetExecId;
	}

	public void setTargetExecId(String targetExecId) {
		this.targetExecId = targetExecId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
