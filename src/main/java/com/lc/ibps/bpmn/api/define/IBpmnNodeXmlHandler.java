/*
 * Handles a node setting of type T: it saves the setting against a definition id, optionally with
 * a second definition id, or returns new XML text built from the given BPMN XML.
 */
package com.lc.ibps.bpmn.api.define;

/** 节点扩展xml处理接口 */
public interface IBpmnNodeXmlHandler<T> {
	void saveBpmnNodeXml(String defId, T t);

	void saveBpmnNodeXml(String defId, String multiDefId, T t);

	String genNewXmlByBpmnXml(String bpmnXml, String multiDefId, T t);
}
