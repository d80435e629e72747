/*
 * Flow element binding the sourceRef and targetRef XML attributes, the ids of the two elements a
 * sequence flow joins.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAttribute;

/** 流向 */
public class SequenceFlow extends FlowElement {
	@XmlAttribute
	protected String sourceRef;
	@XmlAttribute
	protected String targetRef;

	public String getSourceRef() {
		return sourceRef;
	}

	public String getTargetRef() {
		return targetRef;
	}
}
