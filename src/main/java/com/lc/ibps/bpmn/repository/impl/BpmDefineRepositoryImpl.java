/*
 * Process definition repository built on AbstractRepository; its own code only supplies the base
 * class with the query DAO for definitions.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefineRepositoryImpl extends AbstractRepository<String, BpmDefinePo, BpmDefine> implements BpmDefineRepository {
	@Resource
	private BpmDefineQueryDao bpmDefineQueryDao;

	@Override
	protected IQueryDao<String, BpmDefinePo> getQueryDao() {
		return bpmDefineQueryDao;
	}
}
