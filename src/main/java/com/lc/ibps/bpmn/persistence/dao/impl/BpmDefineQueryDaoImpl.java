/*
 * MyBatis read DAO for process definitions, namespaced by the entity's fully qualified class name.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefineQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmDefinePo> implements BpmDefineQueryDao {
	@Override
	public String getNamespace() {
		return BpmDefinePo.class.getName();
	}

	@Override
	public BpmDefinePo getByDefKey(String defKey) {
		// Runs the statement named getByDefKey with the key as its only parameter, returning a
		// single definition.
		return getByKey("getByDefKey", defKey);
	}
}
