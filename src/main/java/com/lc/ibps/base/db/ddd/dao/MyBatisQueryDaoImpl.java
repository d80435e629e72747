/*
 * Read side of a MyBatis DAO: single and list lookups by statement key, plus query-filter lookups
 * that page in memory when the filter carries a Page.
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.io.Serializable;
import java.util.List;

/**
 * MyBatis查询DAO：语句 get、findByIds
 */
public abstract class MyBatisQueryDaoImpl<PK extends Serializable, P> extends MyBatisBaseDaoImpl implements IQueryDao<PK, P> {

	@Override
	public P get(PK id) {
		return sqlSessionTemplate.selectOne(getStatement("get"), id);
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		return sqlSessionTemplate.selectList(getStatement("findByIds"), ids);
	}

	public P getByKey(String sqlKey, Object params) {
		return sqlSessionTemplate.selectOne(getStatement(sqlKey), params);
	}

	public List<P> findByKey(String sqlKey, Object params) {
		return sqlSessionTemplate.selectList(getStatement(sqlKey), params);
	}

	/** 分页查询，返回PageList */
	public List<P> findByKey(String sqlKey, Object params, Page page) {
		return page(sqlKey, params, page);
	}

	public List<P> queryByQueryFilter(String sqlKey, QueryFilter filter) {
		return findListByQueryFilter(sqlKey, filter);
	}

	public <E> List<E> findListByQueryFilter(String sqlKey, QueryFilter filter) {
		// Without a page, the filter's parameters, including whereSql, go straight to the
		// statement.
		if (filter.getPage() == null) {
			return sqlSessionTemplate.selectList(getStatement(sqlKey), filter.getParams());
		}
		return page(sqlKey, filter.getParams(), filter.getPage());
	}

	private <E> List<E> page(String sqlKey, Object params, Page page) {
		// Paging loads every matching row and then slices it. For 25 rows, page 3 with limit 10
		// gives offset 20 and rows 20 to 24. Page 4 gives offset 30, clamped to 25, so an empty
		// page; the total stays 25.
		List<E> all = sqlSessionTemplate.selectList(getStatement(sqlKey), params);
		int from = Math.min(page.getOffset(), all.size());
		return new PageList<E>(all.subList(from, Math.min(from + page.getLimit(), all.size())), all.size());
	}
}
