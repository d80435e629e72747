/*
 * Business object settings, which the handler copies into the process extend define.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/** 业务对象设置 */
@XmlRootElement(name = "boDefine")
public class BoDefine {
	@XmlAttribute
	private String key;
	@XmlAttribute
	private Integer version;
	/**
	 * A primitive, so a missing attribute reads as false; version is an Integer and stays null
	 * instead.
	 */
	@XmlAttribute
	private boolean saveTable;

	public String getKey() {
		return key;
	}

	public Integer getVersion() {
		return version;
	}

	public boolean isSaveTable() {
		return saveTable;
	}
}
