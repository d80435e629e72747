/*
 * Loads one historical process instance by id as a BpmInstPo.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/** 历史流程实例仓库 */
public interface BpmInstHisRepository {
	BpmInstPo get(String instId);
}
