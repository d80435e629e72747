/*
 * Process definition contract exposing only the definition's BPMN XML text.
 */
package com.lc.ibps.bpmn.api.model.define;

/** 流程定义 */
public interface IBpmDefine {
	String getBpmnXml();
}
