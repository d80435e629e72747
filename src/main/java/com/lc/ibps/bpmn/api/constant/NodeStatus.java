/*
 * Pairs each node approval outcome with its string key. Because AGREE and REJECT_TO_START share
 * their keys with ActionType, an action key can be used directly as a status key.
 */
package com.lc.ibps.bpmn.api.constant;

/** 节点审批状态，动作的审批状态键与ActionType键一致 */
public enum NodeStatus {
	PENDING("pending"), AGREE("agree"), OPPOSE("oppose"), REJECT("reject"), REJECT_TO_START("rejectToStart"), ABANDON("abandon"), MANUAL_END("manualEnd");

	private final String key;

	NodeStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
