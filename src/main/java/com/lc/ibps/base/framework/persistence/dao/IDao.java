/*
 * Contract for inserting, updating and deleting a record by id.
 */
package com.lc.ibps.base.framework.persistence.dao;

import java.io.Serializable;

/**
 * 写DAO
 */
public interface IDao<PK extends Serializable, P> {
	void create(P po);

	void update(P po);

	void delete(PK id);
}
