package com.lc.ibps.api.org.constant;

/**
 * 组织平台的参与者类型（替身：本模块调用而不拥有的组织服务）
 */
public enum PartyType {
	ORG("org"), GROUP("group");

	private final String value;

	PartyType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
