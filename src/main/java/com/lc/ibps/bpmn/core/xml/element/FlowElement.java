/*
 * Base for every element inside a process or subprocess. It carries the id that the handler uses
 * to key nodes and to match the ends of sequence flows, plus the name and extension elements.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.namespace.QName;

/** 流程元素基类（节点和流向） */
public abstract class FlowElement {
	@XmlAttribute
	protected String id;
	@XmlAttribute
	protected String name;
	/**
	 * Null when the element has no extension block, which the handler treats as having no
	 * attributes.
	 */
	protected ExtensionElements extensionElements;
	// 其它属性，如 activiti:*
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExtensionElements getExtensionElements() {
		return extensionElements;
	}

	public void setExtensionElements(ExtensionElements extensionElements) {
		this.extensionElements = extensionElements;
	}

	/**
	 * Returns the live map, keyed by qualified name, of attributes that no field maps.
	 */
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}
}
