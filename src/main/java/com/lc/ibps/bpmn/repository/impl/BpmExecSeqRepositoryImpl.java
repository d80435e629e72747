/*
 * Spring repository that serves execution-order lookups by delegating both queries to the injected
 * BpmExecSeqQueryDao, one call each, without filtering or caching.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.repository.BpmExecSeqRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmExecSeqRepositoryImpl implements BpmExecSeqRepository {
	@Resource
	private BpmExecSeqQueryDao bpmExecSeqQueryDao;

	/**
	 * The result passes through unchanged, so the empty-list-on-no-match rule stated on the
	 * interface rests on the DAO's behaviour.
	 */
	@Override
	public List<BpmExecSeqPo> findByTargetExecId(String targetExecId) {
		return bpmExecSeqQueryDao.findByTargetExecId(targetExecId);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId) {
		return bpmExecSeqQueryDao.findBySrcProcExecId(srcProcExecId);
	}
}
