/*
 * Write DAO for common statement records, adding cancelOtherDefault keyed by action and createBy.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

/** 常用语写DAO */
public interface BpmCommonStatmentDao extends IDao<String, BpmCommonStatmentPo> {
	void cancelOtherDefault(String action, String createBy);
}
