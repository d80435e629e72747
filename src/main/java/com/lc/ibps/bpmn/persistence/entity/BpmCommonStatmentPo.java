/*
 * Data holder for a saved common phrase tied to an action and its creator, with a default marker
 * and a usage counter; BpmCommonStatmentRepository searches by these same fields.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/** 常用语 */
public class BpmCommonStatmentPo extends AbstractPo<String> {
	/**
	 * isDefault is a String, not a boolean, so comparisons must use the stored text.
	 */
	private String action, value, isDefault, createBy;
	/**
	 * times is a boxed Integer that starts as null, so incrementing it needs a null check first.
	 */
	private Integer times;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}
}
