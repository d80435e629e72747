/*
 * Serializable bean that names a business object definition by key and version, plus a saveTable
 * switch.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.io.Serializable;

/** 流程业务对象定义（bpm:boDefine） */
public class ProcBoDefine implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	/**
	 * An Integer, so a missing version stays null instead of becoming 0.
	 */
	private Integer version;
	/**
	 * A primitive, so it defaults to false when never set.
	 */
	private boolean saveTable;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public boolean isSaveTable() {
		return saveTable;
	}

	public void setSaveTable(boolean saveTable) {
		this.saveTable = saveTable;
	}
}
