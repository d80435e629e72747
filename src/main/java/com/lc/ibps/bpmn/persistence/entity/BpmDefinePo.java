/*
 * Data holder for a process definition that also serves as IBpmDefine, exposing its key, name,
 * parent definition id and BPMN XML. Per the class comment, the XML is taken from the separate
 * definition XML record rather than the definition row.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;

/** 流程定义，bpmnXml取自定义XML表 */
public class BpmDefinePo extends AbstractPo<String> implements IBpmDefine {
	private String defKey, name, parentDefId, bpmnXml;

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentDefId() {
		return parentDefId;
	}

	public void setParentDefId(String parentDefId) {
		this.parentDefId = parentDefId;
	}

	/**
	 * bpmnXml is null until a caller sets it, and this getter returns it unchanged.
	 */
	@Override
	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}
}
