/*
 * Write DAO for process definitions that adds nothing beyond the inherited MyBatis operations,
 * bound to the BpmDefinePo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefineDaoImpl extends MyBatisDaoImpl<String, BpmDefinePo> implements BpmDefineDao {
	@Override
	public String getNamespace() {
		return BpmDefinePo.class.getName();
	}
}
