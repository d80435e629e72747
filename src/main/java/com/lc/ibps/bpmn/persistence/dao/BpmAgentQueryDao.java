/*
 * Read access to agent settings, including every setting attached to one process definition key.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

/** 流程代理设置查询DAO */
public interface BpmAgentQueryDao extends IQueryDao<String, BpmAgentPo> {
	List<BpmAgentPo> findByProcDefKey(String procDefKey);
}
