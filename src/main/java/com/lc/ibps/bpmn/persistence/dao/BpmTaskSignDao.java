/*
 * Write access to sign-off vote records, removing all votes that belong to a list of instances.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/** 会签投票写DAO */
public interface BpmTaskSignDao extends IDao<String, BpmTaskSignPo> {
	void delByInst(List<String> instIds);
}
