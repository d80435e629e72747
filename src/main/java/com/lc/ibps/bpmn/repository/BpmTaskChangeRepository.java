/*
 * Finds task changes by task id and status, either as change records or as user rows in
 * String-keyed maps.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;
import java.util.Map;

/** 任务变更仓库 */
public interface BpmTaskChangeRepository extends IRepository<String, BpmTaskChangePo, BpmTaskChange> {
	List<BpmTaskChangePo> findByTask(String taskId, String status);
	List<Map<String, Object>> findUserByTask(String taskId, String status);
}
