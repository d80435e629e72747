/*
 * Base repository that sends reads to the subclass's query DAO and builds domain objects from the
 * concrete subclass's generic type arguments.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.core.GenericTypeResolver;

/**
 * 仓库基类：按泛型创建领域对象（原型bean）并设置数据
 */
public abstract class AbstractRepository<PK extends Serializable, P extends AbstractPo<PK>, D extends AbstractDomain<PK, P>>
		implements IRepository<PK, P, D> {

	protected abstract IQueryDao<PK, P> getQueryDao();

	@Override
	public P get(PK id) {
		return getQueryDao().get(id);
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		return getQueryDao().findByIds(ids);
	}

	@SuppressWarnings("unchecked")
	@Override
	public D newInstance() {
		// Type arguments are resolved on the concrete subclass: index 1 is the record type P,
		// created through its no-arg constructor, and index 2 is the domain type D.
		Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), AbstractRepository.class);
		return newInstance((P) BeanUtils.instantiateClass(types[1]));
	}

	@SuppressWarnings("unchecked")
	@Override
	public D newInstance(P po) {
		Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), AbstractRepository.class);
		// getBean returns a new D on each call only when D is a prototype bean; setData then
		// attaches po to that instance.
		D domain = (D) AppUtil.getBean(types[2]);
		domain.setData(po);
		return domain;
	}
}
