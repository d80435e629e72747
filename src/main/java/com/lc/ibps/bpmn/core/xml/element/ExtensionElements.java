/*
 * Holds the contents of an extensionElements block; the handler scans this list for Attributes
 * entries.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;

/** 扩展元素：已注册的 bpm 元素解析为对象，其它为 DOM Element */
public class ExtensionElements {
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	/**
	 * Created on the first call, so it is never null.
	 */
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return any;
	}
}
