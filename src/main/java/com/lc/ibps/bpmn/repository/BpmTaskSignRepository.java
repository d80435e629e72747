package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

/** 会签投票仓库 */
public interface BpmTaskSignRepository extends IRepository<String, BpmTaskSignPo, BpmTaskSign> {
}
