/*
 * Serves process instances as a repository over the instance query DAO, which getQueryDao hands to
 * the base repository for its own get. On top of that it walks instance trees: it lists direct
 * children, climbs parent links to a top instance, and gathers descendant ids recursively.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmInstRepositoryImpl extends AbstractRepository<String, BpmInstPo, BpmInst> implements BpmInstRepository {
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;

	@Override
	protected IQueryDao<String, BpmInstPo> getQueryDao() {
		return bpmInstQueryDao;
	}

	@Override
	public List<BpmInstPo> findByParentId(String parentInstId, boolean includeSelf) {
		List<BpmInstPo> list = new ArrayList<BpmInstPo>();
		// Self is fetched only when asked for, and a self that cannot be loaded is skipped, so the
		// list may hold only children.
		BpmInstPo self = includeSelf ? get(parentInstId) : null;
		if (self != null) {
			list.add(self);
		}
		list.addAll(bpmInstQueryDao.findByParentId(parentInstId));
		return list;
	}

	/** 沿父实例找到顶层实例 */
	@Override
	public IBpmProcInst getTopBpmProcInst(IBpmProcInst inst) {
		// Climbing stops when isZeroEmpty accepts the parent id or the parent cannot be loaded,
		// returning the last loaded instance; a null input returns null.
		while (inst != null && !StringValidator.isZeroEmpty(inst.getParentInstId())) {
			IBpmProcInst parent = get(inst.getParentInstId());
			if (parent == null) {
				break;
			}
			inst = parent;
		}
		return inst;
	}

	@Override
	public IBpmProcInst getTopBpmProcInst(String instId) {
		return getTopBpmProcInst(get(instId));
	}

	/** 所有后代实例ID（可含自身） */
	@Override
	public List<String> findIdsByParentId(String parentInstId, boolean includeSelf) {
		List<String> ids = new ArrayList<String>();
		if (includeSelf) {
			ids.add(parentInstId);
		}
		for (BpmInstPo child : bpmInstQueryDao.findByParentId(parentInstId)) {
			// Each child recurses with includeSelf true, so ids come out depth-first, each child
			// followed by its own descendants.
			ids.addAll(findIdsByParentId(child.getId(), true));
		}
		return ids;
	}
}
