/*
 * Write access to execution records: bulk removal by id list and a status update for one instance
 * and node.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

/** 流程执行写DAO */
public interface BpmExecDao extends IDao<String, BpmExecPo> {
	void removeByIds(List<String> ids);
	void cancelExec(String instId, String lastNodeId, Short status);
}
