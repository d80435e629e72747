/*
 * Collects AND-joined conditions and their bound values for a MyBatis statement, together with an
 * optional Page.
 */
package com.lc.ibps.base.db.model;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认查询条件：过滤值以参数绑定（#{w0}…），集合值生成IN
 */
public class DefaultQueryFilter implements QueryFilter {
	private final Map<String, Object> params = new HashMap<String, Object>();
	private final List<String> conditions = new ArrayList<String>();
	private Page page;

	public DefaultQueryFilter() {
	}

	public DefaultQueryFilter(Page page) {
		this.page = page;
	}

	@Override
	public void addFilter(String field, Object value, QueryOP op) {
		// Parameter names follow the number of conditions so far, so the first filter binds w0 and
		// the second w1; addParamsFilter adds no condition and does not shift them.
		String name = "w" + conditions.size();
		params.put(name, value);
		if (value instanceof Collection) {
			StringBuilder in = new StringBuilder();
			for (int i = 0; i < ((Collection<?>) value).size(); i++) {
				// A two-element collection on field a gives a IN (#{w0[0]},#{w0[1]}), while an
				// empty one gives a IN (NULL), which matches no row.
				in.append(i == 0 ? "" : ",").append("#{").append(name).append("[").append(i).append("]}");
			}
			conditions.add(field + " IN (" + (in.length() == 0 ? "NULL" : in) + ")");
		} else {
			conditions.add(field + " " + op.op() + " #{" + name + "}");
		}
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public Map<String, Object> getParams() {
		// Returns a copy, so adding whereSql leaves the stored params untouched; whereSql is null
		// when no filter was added.
		Map<String, Object> map = new HashMap<String, Object>(params);
		map.put("whereSql", conditions.isEmpty() ? null : String.join(" AND ", conditions));
		return map;
	}

	@Override
	public Page getPage() {
		return page;
	}
}
