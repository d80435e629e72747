/*
 * Data holder for one agent setting that pairs a delegator with an agent under a process
 * definition key; BpmAgentRepository returns these as lists looked up by that key.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/** 流程代理设置：委托人 -> 代理人 */
public class BpmAgentPo extends AbstractPo<String> {
	private String procDefKey, delegatorId, agentId;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getDelegatorId() {
		return delegatorId;
	}

	public void setDelegatorId(String delegatorId) {
		this.delegatorId = delegatorId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
}
