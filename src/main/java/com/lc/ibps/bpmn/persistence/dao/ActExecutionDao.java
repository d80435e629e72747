/*
 * Write operations on engine execution data; ActExecutionDaoImpl removes instances through the
 * engine runtime service.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.util.List;

/** 引擎执行写DAO */
public interface ActExecutionDao extends IDao<String, ActExecutionPo> {
	void multipleInstancesRejectAdjust(String procInstId);
	void delByInstList(List<String> instIds);
}
