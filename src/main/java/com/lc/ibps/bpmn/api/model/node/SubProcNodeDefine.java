/*
 * Node definition for an embedded subprocess that also carries the subprocess's own parsed
 * definition, so the inner nodes can be reached through it.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;

/** 内嵌子流程节点定义 */
public class SubProcNodeDefine extends BaseBpmNodeDefine {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until setBpmChildProcDefine is called.
	 */
	private IBpmProcDefine bpmChildProcDefine;

	public IBpmProcDefine getBpmChildProcDefine() {
		return bpmChildProcDefine;
	}

	public void setBpmChildProcDefine(IBpmProcDefine bpmChildProcDefine) {
		this.bpmChildProcDefine = bpmChildProcDefine;
	}
}
