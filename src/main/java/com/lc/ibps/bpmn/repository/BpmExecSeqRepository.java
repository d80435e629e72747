/*
 * Finds execution-order links by target execution or by source process execution; per the class
 * comment, no match gives an empty list.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

/** 执行顺序仓库，无记录时返回空列表 */
public interface BpmExecSeqRepository {
	List<BpmExecSeqPo> findByTargetExecId(String targetExecId);
	List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId);
}
