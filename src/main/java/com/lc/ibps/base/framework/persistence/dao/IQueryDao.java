/*
 * Contract for reading one record by id, or several by a list of ids.
 */
package com.lc.ibps.base.framework.persistence.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 查询DAO
 */
public interface IQueryDao<PK extends Serializable, P> {
	P get(PK id);

	List<P> findByIds(List<PK> ids);
}
