/*
 * Write operations on engine task data, with one extra update keyed by execution id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

/** 引擎任务写DAO */
public interface ActTaskDao extends IDao<String, ActTaskPo> {
	void multipleInstancesRejectAdjust(String execId);
}
