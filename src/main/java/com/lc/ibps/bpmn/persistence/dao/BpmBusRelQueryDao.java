/*
 * Read access to business-relation records: a single match on business key plus form identifier,
 * or all relations of one process instance.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.List;

/** 业务关联查询DAO */
public interface BpmBusRelQueryDao extends IQueryDao<String, BpmBusRelPo> {
	BpmBusRelPo getByBusKey(String businesskey, String formIdentify);
	List<BpmBusRelPo> findByInst(String procInstId);
}
