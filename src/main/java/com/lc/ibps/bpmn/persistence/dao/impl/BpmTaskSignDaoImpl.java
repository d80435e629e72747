/*
 * MyBatis data access for countersign vote records (BpmTaskSignPo), adding a bulk delete by a list
 * of process instance ids.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskSignDaoImpl extends MyBatisDaoImpl<String, BpmTaskSignPo> implements BpmTaskSignDao {
	@Override
	public String getNamespace() {
		return BpmTaskSignPo.class.getName();
	}

	/**
	 * Hands the whole list of instance ids to the delByInst statement in one call rather than
	 * deleting instance by instance.
	 */
	@Override
	public void delByInst(List<String> instIds) {
		deleteByKey("delByInst", instIds);
	}
}
