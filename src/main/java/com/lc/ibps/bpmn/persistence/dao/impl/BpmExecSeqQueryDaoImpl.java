/*
 * MyBatis-backed reads of execution-sequence links in the BpmExecSeqPo namespace, with one finder
 * for each end of a link.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmExecSeqQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmExecSeqPo> implements BpmExecSeqQueryDao {
	@Override
	public String getNamespace() {
		return BpmExecSeqPo.class.getName();
	}

	@Override
	public List<BpmExecSeqPo> findByTargetExecId(String targetExecId) {
		// Each finder passes its single id bare to the statement of the same name and returns the
		// matched rows.
		return findByKey("findByTargetExecId", targetExecId);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId) {
		return findByKey("findBySrcProcExecId", srcProcExecId);
	}
}
