/*
 * Looks up agent settings for a process definition key, returning them as a list.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

/** 流程代理设置仓库 */
public interface BpmAgentRepository {
	List<BpmAgentPo> findByProcDefKey(String procDefKey);
}
