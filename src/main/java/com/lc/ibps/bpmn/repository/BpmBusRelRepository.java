/*
 * Finds business-data links either by the business key and form identity pair, which yields one
 * record, or by process instance, which yields a list.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmBusRel;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.List;

/** 业务关联仓库 */
public interface BpmBusRelRepository extends IRepository<String, BpmBusRelPo, BpmBusRel> {
	BpmBusRelPo getByBusKey(String businessKey, String formIdentity);
	List<BpmBusRelPo> getByInst(String procInstId);
}
