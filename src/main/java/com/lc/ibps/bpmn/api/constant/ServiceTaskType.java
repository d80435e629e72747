/*
 * Service task kinds, message and script, each paired with its attribute string.
 */
package com.lc.ibps.bpmn.api.constant;

/** 服务任务类型（BPMN xml 中服务任务的类型属性值） */
public enum ServiceTaskType {
	MESSAGE("message"), SCRIPT("script");

	private final String key;

	ServiceTaskType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
