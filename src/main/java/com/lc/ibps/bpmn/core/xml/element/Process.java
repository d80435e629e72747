/*
 * A BPMN process: its name, its extension block (which the handler reads for process-level
 * settings) and its flow elements in document order.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;

/** 流程 */
public class Process extends RootElement {
	@XmlAttribute
	protected String name;
	protected ExtensionElements extensionElements;
	/**
	 * Each entry is a JAXBElement for any flowElement substitute, whether a node or a sequence
	 * flow.
	 */
	@XmlElementRef(name = "flowElement", namespace = ObjectFactory.NS, type = JAXBElement.class)
	protected List<JAXBElement<? extends FlowElement>> flowElement;

	public String getName() {
		return name;
	}

	public ExtensionElements getExtensionElements() {
		return extensionElements;
	}

	/**
	 * Created on the first call; returns the live list.
	 */
	public List<JAXBElement<? extends FlowElement>> getFlowElement() {
		if (flowElement == null) {
			flowElement = new ArrayList<JAXBElement<? extends FlowElement>>();
		}
		return flowElement;
	}
}
