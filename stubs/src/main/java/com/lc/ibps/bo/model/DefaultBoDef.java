package com.lc.ibps.bo.model;

import com.lc.ibps.api.bo.model.IBoDef;

/**
 * 业务对象定义（替身：业务对象服务的数据）
 */
public class DefaultBoDef implements IBoDef {
	private final String code;

	public DefaultBoDef(String code) {
		this.code = code;
	}

	@Override
	public String getCode() {
		return code;
	}
}
