/*
 * Serves tasks as a repository over the task query DAO, adding lock and candidate checks.
 * isLockByUserId builds on isLock, which reads the task's lock user. isCandidate matches a user
 * against each assignment of the task, resolving groups, organisation managers and other party
 * types through the organisation services, then checks the running change records.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyGroupService;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskRepositoryImpl extends AbstractRepository<String, BpmTaskPo, BpmTask> implements BpmTaskRepository {
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	@Resource
	private BpmTaskAssignQueryDao bpmTaskAssignQueryDao;
	@Resource
	private BpmTaskChangeQueryDao bpmTaskChangeQueryDao;
	@Resource
	private IPartyUserService partyUserService;
	@Resource
	private IPartyGroupService partyGroupService;
	@Resource
	private IPartyEntityService partyEntityService;

	@Override
	protected IQueryDao<String, BpmTaskPo> getQueryDao() {
		return bpmTaskQueryDao;
	}

	@Override
	public String isLock(String taskId) {
		BpmTaskPo po = get(taskId);
		// A missing task gives null, as may an unset lock user.
		return po == null ? null : po.getLockUser();
	}

	/** 被其他用户锁定时返回锁定人，否则空 */
	@Override
	public String isLockByUserId(String taskId, String userId) {
		String lockUser = isLock(taskId);
		// Example: lock user A checked by user A gives an empty string, checked by user B gives A;
		// an empty lock user also gives an empty string.
		return StringUtil.isEmpty(lockUser) || lockUser.equals(userId) ? "" : lockUser;
	}

	/** 用户为任务执行人（直接、组织/岗位/角色/用户组成员）或受委托人 */
	@Override
	public boolean isCandidate(String taskId, String userId) {
		// Assignments are checked in DAO order and the first match returns true at once, so later
		// assignments and the change records are not queried.
		for (BpmTaskAssignPo assign : bpmTaskAssignQueryDao.findByTask(taskId)) {
			String type = assign.getType();
			if ("employee".equals(type)) {
				if (assign.getExecutor().equals(userId)) {
					return true;
				}
			} else if ("group".equals(type)) {
				// The group executor is loaded with its members from loadCascade's JSON and
				// matched on each member's user id.
				PartyGroupPo group = PartyGroupPo.fromJsonString(partyGroupService.loadCascade(assign.getExecutor()));
				if (group != null) {
					for (PartyUserGroupPo member : group.getPartyUserGroupPoList()) {
						if (member.getUserId().equals(userId)) {
							return true;
						}
					}
				}
			} else if ("orgManager".equals(type)) {
				// 组织负责人，按任务列表（BpmTaskBuilder.buildto）的方式取得
				String organization = partyEntityService.getById(assign.getExecutor()).getAlias();
				// The manager list is a JSON array whose elements are read as objects carrying a
				// userId entry.
				for (Object manager : JSONArray.fromObject(partyUserService.findByPartyRelationJson(organization, PartyType.ORG.getValue(), PartyRelType.ORG_MANAGER.key()))) {
					if (userId.equals(JSONObject.fromObject(manager).get("userId"))) {
						return true;
					}
				}
			} else {
				// Any other assignment type is passed unchanged as the party type to
				// findByPartyJson, and the returned users are matched on id.
				for (DefaultPartyUserPo user : DefaultPartyUserPo.fromJsonArrayString2(partyUserService.findByPartyJson(assign.getExecutor(), type))) {
					if (user.getId().equals(userId)) {
						return true;
					}
				}
			}
		}
		// Users on running change records count as candidates even with no matching assignment.
		for (Map<String, Object> change : bpmTaskChangeQueryDao.findUserByTask(taskId, "running")) {
			if (userId.equals(change.get("id"))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public BpmTaskPo getTaskId(String taskId) {
		return bpmTaskQueryDao.getByRelateTask(taskId);
	}
}
