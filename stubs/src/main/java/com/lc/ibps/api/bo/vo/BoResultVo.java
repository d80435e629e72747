package com.lc.ibps.api.bo.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务数据保存结果（替身：业务对象服务的结果）
 */
public class BoResultVo {
	/** add|upd */
	private String action;
	private String resultId;
	private String tableName;
	private List<SubDataVo> subDataList = new ArrayList<SubDataVo>();

	public BoResultVo(String action, String resultId, String tableName) {
		this.action = action;
		this.resultId = resultId;
		this.tableName = tableName;
	}

	public String getAction() {
		return action;
	}

	public String getResultId() {
		return resultId;
	}

	public String getTableName() {
		return tableName;
	}

	public List<SubDataVo> getSubDataList() {
		return subDataList;
	}
}
