/*
 * Pairs each operation-log type with a string key. BpmOperLogBuilder stores this key, not the
 * constant name.
 */
package com.lc.ibps.bpmn.api.constant;

/** 流程操作日志类型 */
public enum BpmOperTypeEnum {
	SHFIT("shift"), REVOKE("revoke"), MANUAL_END("manualEnd");

	private final String key;

	BpmOperTypeEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
