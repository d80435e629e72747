/*
 * Base for MyBatis DAOs that builds statement ids from the subclass's namespace and supplies a
 * chained builder for parameter maps.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;

/**
 * MyBatis DAO基类：语句ID为 命名空间.键
 */
public abstract class MyBatisBaseDaoImpl {
	@Resource
	protected SqlSessionTemplate sqlSessionTemplate;

	public abstract String getNamespace();

	protected String getStatement(String sqlKey) {
		return getNamespace() + "." + sqlKey;
	}

	/** 参数构建 */
	protected ParamBuilder b() {
		// Each call starts a new, empty builder.
		return new ParamBuilder();
	}

	/**
	 * Chained map builder: a adds or overwrites a key and returns the builder, and p returns the
	 * map itself rather than a copy.
	 */
	public static class ParamBuilder {
		private final Map<String, Object> params = new HashMap<String, Object>();

		public ParamBuilder a(String key, Object value) {
			params.put(key, value);
			return this;
		}

		public Map<String, Object> p() {
			return params;
		}
	}
}
