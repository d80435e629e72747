/*
 * Write access to process tasks: an adjustment keyed by execution id, deletion by instance list,
 * and setting the lock user of one task.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

/** 流程任务写DAO */
public interface BpmTaskDao extends IDao<String, BpmTaskPo> {
	void multipleInstancesRejectAdjust(String execId);
	void delByInst(List<String> instIds);
	void updateLock(String id, String lockUser);
}
