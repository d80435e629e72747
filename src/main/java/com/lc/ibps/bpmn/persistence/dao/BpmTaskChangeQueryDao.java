/*
 * Read access to task changes by instance list or by task and status. findUserByTask returns raw
 * column maps instead of entities.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;
import java.util.Map;

/** 任务变更查询DAO */
public interface BpmTaskChangeQueryDao extends IQueryDao<String, BpmTaskChangePo> {
	List<BpmTaskChangePo> findByInst(List<String> instanceIds);
	List<BpmTaskChangePo> findByTask(String taskId, String status);
	List<Map<String, Object>> findUserByTask(String taskId, String status);
}
