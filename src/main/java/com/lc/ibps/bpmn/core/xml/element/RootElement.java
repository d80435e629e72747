/*
 * Common base for top-level definitions entries; it carries only their id.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAttribute;

/** 根元素基类 */
public abstract class RootElement {
	@XmlAttribute
	protected String id;

	public String getId() {
		return id;
	}
}
