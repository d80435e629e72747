/*
 * Read access to common-phrase records, filtered by action, creator, value and default flag, with
 * one further id passed as excludeId.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

/** 常用语查询DAO */
public interface BpmCommonStatmentQueryDao extends IQueryDao<String, BpmCommonStatmentPo> {
	List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String createBy, String value, String isDefault, String excludeId);
}
