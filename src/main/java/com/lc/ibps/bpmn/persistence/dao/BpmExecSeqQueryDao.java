/*
 * Read access to execution-sequence links, looked up from either end: by target execution id or by
 * source process execution id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

/** 执行顺序查询DAO */
public interface BpmExecSeqQueryDao extends IQueryDao<String, BpmExecSeqPo> {
	List<BpmExecSeqPo> findByTargetExecId(String targetExecId);
	List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId);
}
