/*
 * An embedded subprocess that is itself a flow element and holds its own flow elements, which the
 * handler turns into a child definition.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementRef;

/** 内嵌子流程 */
public class SubProcess extends FlowElement {
	@XmlElementRef(name = "flowElement", namespace = ObjectFactory.NS, type = JAXBElement.class)
	protected List<JAXBElement<? extends FlowElement>> flowElement;

	/**
	 * Created on the first call, so it is never null.
	 */
	public List<JAXBElement<? extends FlowElement>> getFlowElement() {
		if (flowElement == null) {
			flowElement = new ArrayList<JAXBElement<? extends FlowElement>>();
		}
		return flowElement;
	}
}
