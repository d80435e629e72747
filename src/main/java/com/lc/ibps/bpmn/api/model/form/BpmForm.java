/*
 * Serializable bean that names a process form by its category and a key.
 */
package com.lc.ibps.bpmn.api.model.form;

import java.io.Serializable;

/** 流程表单设置 */
public class BpmForm implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * FormCategory.get can turn a stored key or constant name back into this value.
	 */
	private FormCategory type;
	private String key;

	public FormCategory getType() {
		return type;
	}

	public void setType(FormCategory type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
