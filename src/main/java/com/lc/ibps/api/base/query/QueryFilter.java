/*
 * Callers add field filters and named parameters, then read back the parameter map and page to run
 * the query.
 */
package com.lc.ibps.api.base.query;

import com.lc.ibps.api.base.page.Page;

import java.util.Map;

/**
 * 查询条件：字段过滤（生成where条件）、语句参数及分页
 */
public interface QueryFilter {
	void addFilter(String field, Object value, QueryOP op);

	void addParamsFilter(String key, Object value);

	/** 语句参数，含whereSql */
	Map<String, Object> getParams();

	Page getPage();
}
