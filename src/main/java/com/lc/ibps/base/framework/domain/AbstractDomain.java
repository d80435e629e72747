/*
 * Base for domain objects that wrap one persistent record and save it through the write DAO a
 * subclass sets in init.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.io.Serializable;

import javax.annotation.PostConstruct;

/**
 * 领域对象基类：持有数据并经写DAO保存
 */
public abstract class AbstractDomain<PK extends Serializable, P extends AbstractPo<PK>> {
	private IDao<PK, P> dao;
	private P data;
	/**
	 * Whether save inserts; it is recomputed at the start of every save.
	 */
	private boolean newFlag;

	/** 注入完成后设置DAO */
	@PostConstruct
	protected abstract void init();

	/** 保存前回调 */
	protected void onSave() {
	}

	protected void setDao(IDao<PK, P> dao) {
		this.dao = dao;
	}

	public PK getId() {
		return data == null ? null : data.getId();
	}

	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}

	public P getData() {
		return data;
	}

	public void setData(P data) {
		this.data = data;
	}

	/**
	 * 新增或更新：无主键为新增，onSave可改判
	 */
	public void save() {
		// Data with an empty id is inserted and data with an id is updated, unless onSave calls
		// setNewFlag to choose otherwise.
		newFlag = BeanUtils.isEmpty(getId());
		onSave();
		if (newFlag) {
			create();
		} else {
			update();
		}
	}

	public void create() {
		dao.create(data);
	}

	public void update() {
		dao.update(data);
	}

	/**
	 * Deletes by the given id, which need not be the id of data.
	 */
	public void delete(PK id) {
		dao.delete(id);
	}

	@SuppressWarnings("unchecked")
	public void deleteByIds(PK... ids) {
		for (PK id : ids) {
			delete(id);
		}
	}
}
