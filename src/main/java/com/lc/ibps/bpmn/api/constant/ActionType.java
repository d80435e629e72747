/*
 * Pairs each task action with its string key. The keys "agree" and "rejectToStart" are the same
 * strings NodeStatus uses.
 */
package com.lc.ibps.bpmn.api.constant;

/** 任务操作类型 */
public enum ActionType {
	APPROVE("agree"), REJECT_TO_START("rejectToStart"), END_PROCESS("endProcess");

	private final String key;

	ActionType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
