/*
 * Serializable bean for one jump rule: a display name, the target node id and a condition string.
 * JumpRuleCalc.eval takes a list of these rules together with variables and returns a target node.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.io.Serializable;

/** 跳转规则：条件为任务变量上的 SpEL 布尔表达式 */
public class JumpRule implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String targetNode;
	private String condition;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
