/*
 * MyBatis-backed reads of common phrases, sharing the BpmCommonStatmentPo namespace with the write
 * DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/** 常用语查询DAO实现 */
@Repository
public class BpmCommonStatmentQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmCommonStatmentPo> implements BpmCommonStatmentQueryDao {
	public String getNamespace() {
		return BpmCommonStatmentPo.class.getName();
	}

	@Override
	public List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String createBy, String value, String isDefault, String excludeId) {
		// Runs the statement with id findByParams, not one named after this method, and binds all
		// five arguments by name. Null arguments reach the statement as null parameters.
		return findByKey("findByParams", b().a("action", action).a("createBy", createBy).a("value", value).a("isDefault", isDefault).a("excludeId", excludeId).p());
	}
}
