/*
 * MyBatis write DAO for execution sequence rows, inheriting every operation and naming the entity
 * class as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmExecSeqDaoImpl extends MyBatisDaoImpl<String, BpmExecSeqPo> implements BpmExecSeqDao {
	@Override
	public String getNamespace() {
		return BpmExecSeqPo.class.getName();
	}
}
