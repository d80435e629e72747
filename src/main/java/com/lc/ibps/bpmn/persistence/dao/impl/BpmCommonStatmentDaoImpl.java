/*
 * MyBatis-backed writes for common phrases in the BpmCommonStatmentPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import org.springframework.stereotype.Repository;

/** 常用语写DAO实现 */
@Repository
public class BpmCommonStatmentDaoImpl extends MyBatisDaoImpl<String, BpmCommonStatmentPo> implements BpmCommonStatmentDao {
	public String getNamespace() {
		return BpmCommonStatmentPo.class.getName();
	}

	@Override
	public void cancelOtherDefault(String action, String createBy) {
		// Runs the cancelOtherDefault update with action and createBy as named parameters; which
		// rows change is decided by that statement.
		updateByKey("cancelOtherDefault", b().a("action", action).a("createBy", createBy).p());
	}
}
