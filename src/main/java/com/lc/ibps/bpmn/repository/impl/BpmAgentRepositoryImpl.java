/*
 * Spring repository that answers agent-setting lookups by forwarding the process definition key to
 * the injected BpmAgentQueryDao and returning its list unchanged.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmAgentRepositoryImpl implements BpmAgentRepository {
	@Resource
	private BpmAgentQueryDao bpmAgentQueryDao;

	@Override
	public List<BpmAgentPo> findByProcDefKey(String procDefKey) {
		return bpmAgentQueryDao.findByProcDefKey(procDefKey);
	}
}
