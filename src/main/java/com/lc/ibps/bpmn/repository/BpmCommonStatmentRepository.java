/*
 * Searches common phrases by action, creator, text and default flag.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

/** 常用语仓库 */
public interface BpmCommonStatmentRepository extends IRepository<String, BpmCommonStatmentPo, BpmCommonStatment> {
	List<BpmCommonStatmentPo> findByParams(String action, String userId, String value, String isDefault);
	/**
	 * Takes the same filters as findByParams, with the creator passed as createBy, plus one id to
	 * leave out of the result.
	 */
	List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String createBy, String value, String isDefault, String excludeId);
}
