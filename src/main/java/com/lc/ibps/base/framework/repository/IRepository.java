/*
 * Contract for reading records by id and for creating domain objects, either empty or around a
 * given record.
 */
package com.lc.ibps.base.framework.repository;

import java.io.Serializable;
import java.util.List;

/**
 * 仓库：查询与领域对象创建
 */
public interface IRepository<PK extends Serializable, P, D> {
	P get(PK id);

	List<P> findByIds(List<PK> ids);

	D newInstance();

	D newInstance(P po);
}
