/*
 * Spring repository that loads a definition's BPMN XML record by passing the definition id
 * straight to the injected BpmDefineXmlQueryDao.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefineXmlRepositoryImpl implements BpmDefineXmlRepository {
	@Resource
	private BpmDefineXmlQueryDao bpmDefineXmlQueryDao;

	/**
	 * Returns whatever the DAO returns, with no caching or null handling.
	 */
	@Override
	public BpmDefineXmlPo get(String defId) {
		return bpmDefineXmlQueryDao.get(defId);
	}
}
