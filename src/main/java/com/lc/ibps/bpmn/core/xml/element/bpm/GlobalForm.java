/*
 * Process-wide form setting; the handler resolves type through FormCategory.get and copies key
 * unchanged.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/** 全局表单设置，type 为表单类型（FormCategory 的键或名称） */
@XmlRootElement(name = "globalForm")
public class GlobalForm {
	@XmlAttribute
	private String type;
	@XmlAttribute
	private String key;

	public String getType() {
		return type;
	}

	public String getKey() {
		return key;
	}
}
