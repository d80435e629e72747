/*
 * Pairs each form kind with a camel-case key.
 */
package com.lc.ibps.bpmn.api.model.form;

/** 表单类型 */
public enum FormCategory {
	INNER("inner"), URL_LOAD("urlLoad"), FRAME("frame");

	private final String key;

	FormCategory(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 按键或名称取类型（忽略大小写） */
	public static FormCategory get(String key) {
		// Matches either the key or the constant name, so both "urlLoad" and "URL_LOAD" give
		// URL_LOAD. Null or unknown input matches nothing and returns null.
		for (FormCategory c : values()) {
			if (c.key.equalsIgnoreCase(key) || c.name().equalsIgnoreCase(key)) {
				return c;
			}
		}
		return null;
	}
}
