/*
 * Plain data holder for one engine execution, holding the activity it sits on and the process
 * instance it belongs to, with no logic beyond getters and setters.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/** 引擎执行（ACT_RU_EXECUTION） */
public class ActExecutionPo extends AbstractPo<String> {
	private String actId, procInstId;

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}
}
