package com.lc.ibps.api.bo.model;

/**
 * 业务对象定义（替身：本模块调用而不拥有的业务对象服务）
 */
public interface IBoDef {
	String getCode();
}
