/*
 * Write access to business-relation records, deleting by business key and form identifier
 * together.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

/** 业务关联写DAO */
public interface BpmBusRelDao extends IDao<String, BpmBusRelPo> {
	void delByBusKey(String businesskey, String formIdentify);
}
