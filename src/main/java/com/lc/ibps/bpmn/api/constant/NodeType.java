/*
 * Pairs each node kind of a process definition with the camel-case key text that identifies it.
 */
package com.lc.ibps.bpmn.api.constant;

/** 节点类型 */
public enum NodeType {
	START("start"), END("end"), USERTASK("userTask"), SIGNTASK("signTask"), SUBPROCESS("subProcess"),
	CALLACTIVITY("callActivity"), EXCLUSIVEGATEWAY("exclusiveGateway"), PARALLELGATEWAY("parallelGateway"),
	INCLUSIVEGATEWAY("inclusiveGateway"), SCRIPTTASK("scriptTask"), SERVICETASK("serviceTask"),
	RECEIVETASK("receiveTask"), SUBSTARTGATEWAY("subStartGateway"), SUBENDGATEWAY("subEndGateway"),
	SUBMULTISTARTGATEWAY("subMultiStartGateway");

	private final String key;

	NodeType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 按键取类型（忽略大小写） */
	public static NodeType get(String key) {
		// Scans all fifteen constants in order. For example, get("USERTASK") matches key
		// "userTask" and returns USERTASK. A null or unknown key matches nothing, because
		// equalsIgnoreCase returns false for null, so the method returns null.
		for (NodeType t : values()) {
			if (t.key.equalsIgnoreCase(key)) {
				return t;
			}
		}
		return null;
	}
}
