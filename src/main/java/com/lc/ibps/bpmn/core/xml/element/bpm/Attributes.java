/*
 * Free-form key-value settings read from an attributes element; every XML attribute lands in a
 * single map.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

/** 属性设置，如 rejectType="forbidden" prevHandler="bean.method" */
@XmlRootElement(name = "attributes")
public class Attributes {
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

	/** 按属性名取值 */
	public String get(String name) {
		// Looks up a name without a namespace, so a prefixed attribute with the same local name is
		// not found.
		return otherAttributes.get(new QName(name));
	}
}
