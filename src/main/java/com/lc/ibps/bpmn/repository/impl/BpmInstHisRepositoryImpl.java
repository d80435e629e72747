/*
 * Looks up a process instance from history storage by its id, forwarding the id unchanged to the
 * query DAO's getHistoryById and returning whatever that query yields.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmInstHisRepositoryImpl implements BpmInstHisRepository {
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;

	@Override
	public BpmInstPo get(String instId) {
		return bpmInstQueryDao.getHistoryById(instId);
	}
}
