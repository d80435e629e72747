/*
 * MyBatis-backed writes for business relations in the BpmBusRelPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmBusRelDaoImpl extends MyBatisDaoImpl<String, BpmBusRelPo> implements BpmBusRelDao {
	@Override
	public String getNamespace() {
		return BpmBusRelPo.class.getName();
	}

	@Override
	public void delByBusKey(String businesskey, String formIdentify) {
		// Binds both keys under the names businesskey and formIdentify, the same names getByBusKey
		// uses.
		deleteByKey("delByBusKey", b().a("businesskey", businesskey).a("formIdentify", formIdentify).p());
	}
}
