package com.lc.ibps.api.bo.model;

/**
 * 业务数据对象（替身：本模块调用而不拥有的业务对象服务）
 */
public interface IDataObject {
	String getId();

	void setId(String id);

	IBoDef getIboDef();

	void setIboDef(IBoDef boDef);

	String getData();

	void setData(String data);

	void setCurUserId(String curUserId);

	void setTenantId(String tenantId);

	void setOptIp(String optIp);

	void setPageVersion(Integer pageVersion);

	void setFormOptions(String formOptions);
}
