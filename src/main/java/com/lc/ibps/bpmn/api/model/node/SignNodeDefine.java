/*
 * Adds no members to UserTaskNodeDefine, so it keeps the jump-rule list; only its runtime type
 * sets it apart.
 */
package com.lc.ibps.bpmn.api.model.node;

/** 会签（多实例用户任务）节点定义 */
public class SignNodeDefine extends UserTaskNodeDefine {
	private static final long serialVersionUID = 1L;
}
