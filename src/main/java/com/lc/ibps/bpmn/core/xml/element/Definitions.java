/*
 * Holds the top-level elements of a BPMN definitions document.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementRef;

/** bpmn 定义（根元素由 ObjectFactory 声明） */
public class Definitions {
	/**
	 * Each entry is a JAXBElement whose tag name shows which rootElement substitute was read, for
	 * example process with a Process value.
	 */
	@XmlElementRef(name = "rootElement", namespace = ObjectFactory.NS, type = JAXBElement.class)
	protected List<JAXBElement<? extends RootElement>> rootElement;

	/**
	 * The list is created on the first call, so callers get a live list that is never null.
	 */
	public List<JAXBElement<? extends RootElement>> getRootElement() {
		if (rootElement == null) {
			rootElement = new ArrayList<JAXBElement<? extends RootElement>>();
		}
		return rootElement;
	}
}
