package com.lc.ibps.api.org.constant;

/**
 * 组织平台的参与者关系类型（替身：本模块调用而不拥有的组织服务）
 */
public enum PartyRelType {
	MEMBER("member"), ORG_MANAGER("orgManager");

	private final String key;

	PartyRelType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
