/*
 * User task node whose jump rules live in a list created with the object and filled through the
 * getter, since the class has no setter.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.ArrayList;
import java.util.List;

/** 用户任务节点定义 */
public class UserTaskNodeDefine extends BaseBpmNodeDefine {
	private static final long serialVersionUID = 1L;
	private List<JumpRule> jumpRuleList = new ArrayList<JumpRule>();

	public List<JumpRule> getJumpRuleList() {
		return jumpRuleList;
	}
}
