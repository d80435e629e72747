/*
 * MyBatis read DAO for engine execution rows; it only names its namespace, the entity's fully
 * qualified class name, and inherits every query.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import org.springframework.stereotype.Repository;

@Repository
public class ActExecutionQueryDaoImpl extends MyBatisQueryDaoImpl<String, ActExecutionPo> implements ActExecutionQueryDao {
	@Override
	public String getNamespace() {
		return ActExecutionPo.class.getName();
	}
}
