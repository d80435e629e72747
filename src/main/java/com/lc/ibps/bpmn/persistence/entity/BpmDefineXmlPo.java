/*
 * Holds the BPMN XML text of one process definition, stored under the same key as that definition.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/** 流程定义XML，主键即定义ID */
public class BpmDefineXmlPo extends AbstractPo<String> {
	private String bpmnXml;

	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}
}
