/*
 * Process instance repository that adds parent-child navigation: listing child instances or only
 * their ids under a parent id with an includeSelf flag, and resolving the top instance from an
 * instance or its id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

/** 流程实例仓库 */
public interface BpmInstRepository extends IRepository<String, BpmInstPo, BpmInst> {
	List<BpmInstPo> findByParentId(String parentInstId, boolean includeSelf);
	IBpmProcInst getTopBpmProcInst(IBpmProcInst inst);
	IBpmProcInst getTopBpmProcInst(String instId);
	List<String> findIdsByParentId(String parentInstId, boolean includeSelf);
}
