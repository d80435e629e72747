package com.lc.ibps.bo.model;

import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.model.IDataObject;

/**
 * 业务数据对象，data为JSON（替身：业务对象服务的数据）
 */
public class DefaultDataObject implements IDataObject {
	private String id, data, curUserId, tenantId, optIp, formOptions;
	private IBoDef iboDef;
	private Integer pageVersion;

	public DefaultDataObject(String id, String boDefKey, String data) {
		this.id = id;
		this.iboDef = new DefaultBoDef(boDefKey);
		this.data = data;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public IBoDef getIboDef() {
		return iboDef;
	}

	@Override
	public void setIboDef(IBoDef iboDef) {
		this.iboDef = iboDef;
	}

	@Override
	public String getData() {
		return data;
	}

	@Override
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public void setCurUserId(String curUserId) {
		this.curUserId = curUserId;
	}

	@Override
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public void setOptIp(String optIp) {
		this.optIp = optIp;
	}

	@Override
	public void setPageVersion(Integer pageVersion) {
		this.pageVersion = pageVersion;
	}

	@Override
	public void setFormOptions(String formOptions) {
		this.formOptions = formOptions;
	}
}
