/*
 * Evaluates a list of jump rules against a variable map and returns the chosen target node id.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.node.JumpRule;

import java.util.List;
import java.util.Map;

/** 跳转规则计算，返回目标节点 */
public interface JumpRuleCalc {
	String eval(List<JumpRule> jumpRules, Map<String, Object> variables);
}
