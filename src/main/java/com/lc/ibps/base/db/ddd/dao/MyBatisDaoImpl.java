/*
 * Write side of a MyBatis DAO. create, update and delete map to the create, update and remove
 * statements in the subclass's namespace, and keyed variants run any other statement.
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.io.Serializable;

/**
 * MyBatis写DAO：语句 create、update、remove
 */
public abstract class MyBatisDaoImpl<PK extends Serializable, P extends AbstractPo<PK>> extends MyBatisBaseDaoImpl
		implements IDao<PK, P> {

	/** 新增，主键为空时生成 */
	@SuppressWarnings("unchecked")
	@Override
	public void create(P po) {
		// An id is generated only when the current one is null or empty, so an id the caller
		// supplied is kept; it is set on po before the insert, so the caller sees it.
		if (BeanUtils.isEmpty(po.getId())) {
			po.setId((PK) UniqueIdUtil.getId());
		}
		sqlSessionTemplate.insert(getStatement("create"), po);
	}

	@Override
	public void update(P po) {
		sqlSessionTemplate.update(getStatement("update"), po);
	}

	@Override
	public void delete(PK id) {
		sqlSessionTemplate.delete(getStatement("remove"), id);
	}

	public int updateByKey(String sqlKey, Object params) {
		// Returns the affected row count reported by MyBatis.
		return sqlSessionTemplate.update(getStatement(sqlKey), params);
	}

	public int deleteByKey(String sqlKey, Object params) {
		return sqlSessionTemplate.delete(getStatement(sqlKey), params);
	}
}
