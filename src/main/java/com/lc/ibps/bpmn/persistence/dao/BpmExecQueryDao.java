/*
 * Read access to execution records: by instance, node and status, by task, by parent execution,
 * and by a target execution id for findSrcExecs.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

/** 流程执行查询DAO（不填充列表属性） */
public interface BpmExecQueryDao extends IQueryDao<String, BpmExecPo> {
	List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short status);
	List<BpmExecPo> findByTaskId(String taskId, Short status);
	List<BpmExecPo> findByPId(String superExecId);
	List<BpmExecPo> findSrcExecs(String targetExecId);
}
