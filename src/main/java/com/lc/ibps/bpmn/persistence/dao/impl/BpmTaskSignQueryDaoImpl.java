/*
 * MyBatis read DAO for countersign vote rows, inheriting every query and naming the entity class
 * as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskSignQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskSignPo> implements BpmTaskSignQueryDao {
	@Override
	public String getNamespace() {
		return BpmTaskSignPo.class.getName();
	}
}
