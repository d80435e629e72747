/*
 * Serializable base for persistence objects, holding a generically typed primary key with no
 * validation or default.
 */
package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

/**
 * 持久化对象基类
 */
public abstract class AbstractPo<PK extends Serializable> implements Serializable {
	private static final long serialVersionUID = 1L;

	protected PK id;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}
}
