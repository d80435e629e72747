package com.lc.ibps.api.bo.vo;

/**
 * 子表行的保存结果（替身：业务对象服务的结果）
 */
public class SubDataVo {
	/** add|del */
	private String action;
	private String pk;
	private String tableName;

	public SubDataVo(String action, String pk, String tableName) {
		this.action = action;
		this.pk = pk;
		this.tableName = tableName;
	}

	public String getAction() {
		return action;
	}

	public String getPk() {
		return pk;
	}

	public String getTableName() {
		return tableName;
	}
}
