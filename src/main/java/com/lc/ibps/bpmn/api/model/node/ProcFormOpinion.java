/*
 * Serializable bean that links an opinion name to a node id and carries a hide flag.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.io.Serializable;

/** 表单意见设置 */
public class ProcFormOpinion implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String nodeId;
	/**
	 * A boxed Boolean, so null is distinct from false; check it with Boolean.TRUE.equals before
	 * use.
	 */
	private Boolean bpmOpinionHide;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public Boolean getBpmOpinionHide() {
		return bpmOpinionHide;
	}

	public void setBpmOpinionHide(Boolean bpmOpinionHide) {
		this.bpmOpinionHide = bpmOpinionHide;
	}
}
