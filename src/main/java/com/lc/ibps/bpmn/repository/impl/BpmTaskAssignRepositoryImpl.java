/*
 * Spring repository for task-assignment rows. The inherited AbstractRepository base does its reads
 * through the DAO that getQueryDao returns, and getByTask adds a per-task lookup through that same
 * injected DAO.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskAssignRepositoryImpl extends AbstractRepository<String, BpmTaskAssignPo, BpmTaskAssign> implements BpmTaskAssignRepository {
	/**
	 * Injected by Spring. This one field serves as the base class's query DAO and also backs
	 * getByTask.
	 */
	@Resource
	private BpmTaskAssignQueryDao bpmTaskAssignQueryDao;

	@Override
	protected IQueryDao<String, BpmTaskAssignPo> getQueryDao() {
		return bpmTaskAssignQueryDao;
	}

	/**
	 * Passes the task id straight to findByTask and returns that list unchanged.
	 */
	@Override
	public List<BpmTaskAssignPo> getByTask(String taskId) {
		return bpmTaskAssignQueryDao.findByTask(taskId);
	}
}
