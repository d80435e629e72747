/*
 * MyBatis-backed reads of agent settings; statement ids are looked up in the namespace named after
 * BpmAgentPo.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmAgentQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmAgentPo> implements BpmAgentQueryDao {
	@Override
	public String getNamespace() {
		return BpmAgentPo.class.getName();
	}

	@Override
	public List<BpmAgentPo> findByProcDefKey(String procDefKey) {
		// Passes the definition key as the sole parameter and returns all rows the statement
		// matches.
		return findByKey("findByProcDefKey", procDefKey);
	}
}
