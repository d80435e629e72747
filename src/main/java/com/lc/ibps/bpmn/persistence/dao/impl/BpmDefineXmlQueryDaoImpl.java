/*
 * MyBatis read DAO for definition XML rows; it adds nothing to inherited queries except the
 * entity's class name as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefineXmlQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmDefineXmlPo> implements BpmDefineXmlQueryDao {
	@Override
	public String getNamespace() {
		return BpmDefineXmlPo.class.getName();
	}
}
