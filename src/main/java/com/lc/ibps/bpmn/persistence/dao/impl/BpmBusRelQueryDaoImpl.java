/*
 * MyBatis-backed reads of business relations: one lookup by business key and form identifier, one
 * list per process instance.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmBusRelQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmBusRelPo> implements BpmBusRelQueryDao {
	@Override
	public String getNamespace() {
		return BpmBusRelPo.class.getName();
	}

	@Override
	public BpmBusRelPo getByBusKey(String businesskey, String formIdentify) {
		// Builds the same businesskey/formIdentify map as the delete in BpmBusRelDaoImpl and
		// expects a single row back.
		return getByKey("getByBusKey", b().a("businesskey", businesskey).a("formIdentify", formIdentify).p());
	}

	@Override
	public List<BpmBusRelPo> findByInst(String procInstId) {
		// The process instance id is passed bare, without a parameter map.
		return findByKey("findByInst", procInstId);
	}
}
