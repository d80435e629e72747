/*
 * Stores and queries task change records as a repository over the task change query DAO, which
 * getQueryDao hands to the base repository. Both finders pass task id and status unchanged to that
 * DAO, one returning entities, the other string-keyed maps.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeRepositoryImpl extends AbstractRepository<String, BpmTaskChangePo, BpmTaskChange> implements BpmTaskChangeRepository {
	@Resource
	private BpmTaskChangeQueryDao bpmTaskChangeQueryDao;

	@Override
	protected IQueryDao<String, BpmTaskChangePo> getQueryDao() {
		return bpmTaskChangeQueryDao;
	}

	@Override
	public List<BpmTaskChangePo> findByTask(String taskId, String status) {
		return bpmTaskChangeQueryDao.findByTask(taskId, status);
	}

	@Override
	public List<Map<String, Object>> findUserByTask(String taskId, String status) {
		// BpmTaskRepositoryImpl.isCandidate calls the DAO's findUserByTask with status running and
		// reads each map's id entry.
		return bpmTaskChangeQueryDao.findUserByTask(taskId, status);
	}
}
