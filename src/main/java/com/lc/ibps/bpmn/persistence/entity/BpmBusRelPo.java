/*
 * Data holder linking a process instance and its definition to a business record identified by
 * businesskey together with formIdentify. BpmBusRelRepository finds these by that pair or by
 * process instance id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/** 流程实例与业务数据关联 */
public class BpmBusRelPo extends AbstractPo<String> {
	private String procInstId, procDefId, businesskey, formIdentify, createBy;
	/**
	 * isMain is a boxed Integer, so an unset value reads as null rather than 0.
	 */
	private Integer isMain;

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getBusinesskey() {
		return businesskey;
	}

	public void setBusinesskey(String businesskey) {
		this.businesskey = businesskey;
	}

	public String getFormIdentify() {
		return formIdentify;
	}

	public void setFormIdentify(String formIdentify) {
		this.formIdentify = formIdentify;
	}

	public Integer getIsMain() {
		return isMain;
	}

	public void setIsMain(Integer isMain) {
		this.isMain = isMain;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
