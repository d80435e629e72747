/*
 * MyBatis write DAO for definition XML rows; beyond inherited operations it only supplies the
 * entity's class name as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefineXmlDaoImpl extends MyBatisDaoImpl<String, BpmDefineXmlPo> implements BpmDefineXmlDao {
	@Override
	public String getNamespace() {
		return BpmDefineXmlPo.class.getName();
	}
}
