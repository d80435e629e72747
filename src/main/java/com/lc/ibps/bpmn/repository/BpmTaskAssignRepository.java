/*
 * Repository for task executor records that adds a lookup of the executor records for one task id,
 * returned as a list.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

/** 任务执行人仓库 */
public interface BpmTaskAssignRepository extends IRepository<String, BpmTaskAssignPo, BpmTaskAssign> {
	List<BpmTaskAssignPo> getByTask(String taskId);
}
