/*
 * Repository for common statements. Both finders end in one DAO query filtered by action, creator,
 * value and default flag, with an optional id to exclude.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmCommonStatmentRepositoryImpl extends AbstractRepository<String, BpmCommonStatmentPo, BpmCommonStatment> implements BpmCommonStatmentRepository {
	@Resource
	private BpmCommonStatmentQueryDao bpmCommonStatmentQueryDao;

	@Override
	protected IQueryDao<String, BpmCommonStatmentPo> getQueryDao() {
		return bpmCommonStatmentQueryDao;
	}

	@Override
	public List<BpmCommonStatmentPo> findByParams(String action, String userId, String value, String isDefault) {
		// Same query with no exclusion: userId is passed as the creator and excludeId is null.
		return findByParamsOutOfMyself(action, userId, value, isDefault, null);
	}

	@Override
	public List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String createBy, String value, String isDefault, String excludeId) {
		// Parameters pass through unchanged in the order action, createBy, value, isDefault,
		// excludeId.
		return bpmCommonStatmentQueryDao.findByParamsOutOfMyself(action, createBy, value, isDefault, excludeId);
	}
}
