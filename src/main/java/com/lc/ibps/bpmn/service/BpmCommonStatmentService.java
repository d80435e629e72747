/*
 * Declares operations on common statement records keyed by action and user: saving from an action
 * command or an entity, listing, default lookups, an existence check, and updataTimes taking
 * ideas, applicant and result.
 */
package com.lc.ibps.bpmn.service;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

/** 常用语服务 */
public interface BpmCommonStatmentService {
	void save(ActionCmd cmd);

	String save(BpmCommonStatmentPo po);

	List<BpmCommonStatmentPo> findByActionAndUser(String action, String userId);

	BpmCommonStatmentPo findDefault(String action, String userId);

	BpmCommonStatmentPo getDefault(String action, String userId);

	BpmCommonStatmentPo isExist(BpmCommonStatmentPo po);

	void updataTimes(String approvedIdeas, String applyUserId, String approvedResult);
}
