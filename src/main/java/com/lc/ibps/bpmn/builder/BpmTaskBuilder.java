/*
 * Fills display fields on task records for a given user: whether the task may be reassigned
 * (allowShfit, only ever forced to "N"), the comma-joined names of its assignees (ownerName), the
 * reminder count, and on the buildto path the status. Every service is fetched from the
 * application context on each call. The build path turns assignment records straight into names.
 * The buildto path first gathers user ids from employee, group, org/position/role and org-manager
 * assignments and from running delegations, then resolves them to names. The list form of buildto
 * that takes a user id also caches each built task per task and user.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyGroupService;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.job.ReminderJob;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRecRepository;
import com.lc.ibps.components.cache.CacheUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 属性值填充。
 * 
 */
public class BpmTaskBuilder {

	/**
	 * 构建任务属性。
	 * 
	 * @param tasks
	 */
	public static void build(List<BpmTaskPo> tasks) {
		// A null or empty list returns at once. Otherwise each task is built in place for the user
		// read from the request context.
		if (BeanUtils.isEmpty(tasks)) return;

		for (BpmTaskPo task : tasks) {
			build(task, ContextUtil.getCurrentUserId());
		}
	}
	
	/**
	 * 构建任务属性。
	 * 
	 * @param tasks
	 */
	public static void buildto(List<BpmTaskPo> tasks) {
		if (BeanUtils.isEmpty(tasks)) return;

		for (BpmTaskPo task : tasks) {
			buildto(task, ContextUtil.getCurrentUserId());
		}
	}
	
	/**
	 * 构建任务属性。
	 * 
	 * @param tasks
	 */
	public static void build(List<BpmTaskPo> tasks,String currentUserId) {
		if (BeanUtils.isEmpty(tasks)) return;

		for (BpmTaskPo task : tasks) {
			build(task, currentUserId);
		}
	}

	/**
	 * 构建任务属性。
	 * 
	 * @param task
	 */
	private static void build(BpmTaskPo task,String currentUserId) {
		if (BeanUtils.isEmpty(task)) return;

		// 判断当前是否允许重新指派任务。
		IBpmDefineReader reader = AppUtil.getBean(IBpmDefineReader.class);
		// The task's process definition is looked up by its definition id, and its extended
		// attributes decide whether reassignment is allowed.
		BpmDefineAttributes bpmDefAttributes = reader.getBpmProcDefine(task.getProcDefId()).getBpmProcExtendDefine().getExtendAttributes();
		// allowShfit is left as it was only when transfer is allowed and the task has no change
		// record in the "running" state. Every other case sets it to "N".
		if (BeanUtils.isNotEmpty(bpmDefAttributes) && bpmDefAttributes.isAllowTransTo()) {
			BpmTaskChangeRepository bpmTaskChangeRepository = AppUtil.getBean(BpmTaskChangeRepository.class);
			List<?> bpmTaskChanges = bpmTaskChangeRepository.findByTask(task.getId(), "running");
			if (BeanUtils.isNotEmpty(bpmTaskChanges)) { // 任务正在流转中，不允许再次流转
				task.setAllowShfit("N");
			}
		} else {
			task.setAllowShfit("N");
		}

		IPartyEntityService partyService = AppUtil.getBean(IPartyEntityService.class);
		BpmTaskReminderRecRepository reminderRepository = AppUtil.getBean(BpmTaskReminderRecRepository.class);

		BpmTaskAssignRepository taskAssignRepository = AppUtil.getBean(BpmTaskAssignRepository.class);
		List<BpmTaskAssignPo> taskAssigns = taskAssignRepository.getByTask(task.getId());
		if (BeanUtils.isNotEmpty(taskAssigns)) { // 如果有任务授权记录。
			StringBuilder xbString = new StringBuilder();
			for (BpmTaskAssignPo bpmTaskAssign : taskAssigns) {
				// An executor id is first resolved as a party entity. A non-empty result that is
				// not a JSON object adds no name.
				String executor = partyService.getByIdJson(bpmTaskAssign.getExecutor());
				if (StringUtil.isNotEmpty(executor)) {
					if (JacksonUtil.isJsonObject(executor)) {
						String name = JacksonUtil.getString(executor, "name");
						xbString.append(name).append(",");
					}
				} else {
					// An empty entity result makes the executor id be treated as a group. The
					// group is loaded with its members, and each member's user name is appended.
					IPartyGroupService partyGroupService = AppUtil.getBean(IPartyGroupService.class);
					String serviceResult = partyGroupService.loadCascade(bpmTaskAssign.getExecutor());
					PartyGroupPo po = PartyGroupPo.fromJsonString(serviceResult);
					if (JacksonUtil.isNotEmpty(po)) {
						List<PartyUserGroupPo> partyUserGroupPos = po.getPartyUserGroupPoList();
						for (PartyUserGroupPo partyUserGroupPo : partyUserGroupPos) {
							xbString.append(partyUserGroupPo.getUserName()).append(",");
						}
					}
				}
			}
			// Drops the trailing comma, so "Ann,Bob," becomes "Ann,Bob".
			if (xbString.length() > 0) {
				xbString.setLength(xbString.length() - 1);
			}
			// ownerName is overwritten only when the task has assignment records.
			task.setOwnerName(xbString.toString());
		}
		// Counts only the reminder records of the ReminderJob.REMIND type for this task and user.
		task.setRemindTimes(reminderRepository.getAmountByUserTaskId(task.getId(), currentUserId, ReminderJob.REMIND.shortValue()));
	}
	
	/**
	 * 构建任务属性。
	 * 
	 * @param task
	 */
	public static void buildto(BpmTaskPo task,String currentUserId) {
		if (BeanUtils.isEmpty(task)) return;
		
		IPartyEntityService partyService = AppUtil.getBean(IPartyEntityService.class);
		BpmTaskReminderRecRepository reminderRepository = AppUtil.getBean(BpmTaskReminderRecRepository.class);

		BpmTaskAssignRepository bpmTaskAssignRepository = AppUtil.getBean(BpmTaskAssignRepository.class);
		List<BpmTaskAssignPo> taskAssignPos = bpmTaskAssignRepository.getByTask(task.getId());
		// Holds an ordered list of user ids. The remove-then-add pattern used below keeps an id
		// once and moves it to the end: adding a to [a,b] gives [b,a]. Employee executors are
		// appended as they are.
		List<String> users = new ArrayList<String>();
		if (BeanUtils.isNotEmpty(taskAssignPos)) {  // 如果有任务授权记录。
			IPartyUserService partyUserService = AppUtil.getBean(IPartyUserService.class);
			for (BpmTaskAssignPo bpmTaskAssign : taskAssignPos) {
				if ("employee".equals(bpmTaskAssign.getType())) {
					users.add(bpmTaskAssign.getExecutor());
				} else if ("group".equals(bpmTaskAssign.getType())) {
					String serviceResult = bpmTaskAssign.getExecutor();
					IPartyGroupService partyGroupService = AppUtil.getBean(IPartyGroupService.class);
					serviceResult = partyGroupService.loadCascade(serviceResult);
					PartyGroupPo po = PartyGroupPo.fromJsonString(serviceResult);
					// A group whose cascade load parses to null is skipped.
					if (po == null) continue;
					List<PartyUserGroupPo> partyUserGroupPos = po.getPartyUserGroupPoList();
					for (PartyUserGroupPo partyUserGroupPo : partyUserGroupPos) {
						users.remove(partyUserGroupPo.getUserId());
						users.add(partyUserGroupPo.getUserId());
					}
				} else if ("org".equals(bpmTaskAssign.getType()) || "position".equals(bpmTaskAssign.getType()) || "role".equals(bpmTaskAssign.getType())) {
					addPartyUsers(users, partyUserService, bpmTaskAssign);
				} else if ("orgManager".equals(bpmTaskAssign.getType())) {
					// For org managers, the executor is resolved to a party entity and its alias
					// is used as the organisation key. Users linked to it by the ORG_MANAGER
					// relation are looked up, and each non-empty entry's userId is added.
					String organization = partyService.getById(bpmTaskAssign.getExecutor()).getAlias();
					String type=PartyType.ORG.getValue();
					String relationKey=PartyRelType.ORG_MANAGER.key();
					String managerJson=partyUserService.findByPartyRelationJson(organization, type, relationKey);
					JSONArray managerArray=JSONArray.fromObject(managerJson);
					if(BeanUtils.isNotEmpty(managerArray)){
						for(int i=0;i<managerArray.size();i++){
							Object object=managerArray.get(i);
							JSONObject manager=JSONObject.fromObject(object);
							if(!JsonUtil.isEmpty(manager)){
								String userId=manager.get("userId").toString();
								users.remove(userId);
								users.add(userId);
							}
						}
					}
				}
			}
		}

		BpmTaskChangeRepository bpmTaskChangeRepository = AppUtil.getBean(BpmTaskChangeRepository.class);
		// iscontains turns true only when the current user is the delegatee of a running change.
		// It drives both the status reset and the allowShfit rule below.
		boolean iscontains=false;
		// 是否发起任务委托过
		List<Map<String,Object>> bpmTaskChanges = bpmTaskChangeRepository.findUserByTask(task.getId(), "running");
		// The bpm.delegator.visible property defaults to "false". In that case each delegator
		// (oid) is removed from the list.
		String isShowDelegator = AppUtil.getProperty("bpm.delegator.visible", "false");
		boolean isShow = Boolean.parseBoolean(isShowDelegator);
		if (BeanUtils.isNotEmpty(bpmTaskChanges)) {
			for(Map<String,Object> map:bpmTaskChanges){
				String id=(String)map.get("id");// 受委托人
				String oid=(String)map.get("oid");// 委托人
				// 去除委托人
				if(!isShow){
					users.remove(oid);
				}
				// The delegatee is always moved to the end of the list. currentUserId must be
				// non-null here whenever running changes exist, because equals is called on it.
				users.remove(id);
				users.add(id);
				if (currentUserId.equals(id)) {// 当前用户是否为受委托人
					iscontains=true;
				}
			}	
		}
		//如果没有操作，取消交回状态
		if(!iscontains){
			// The status is reset to NORMAL unless the current user is one of the delegatees.
			task.setStatus(TaskType.NORMAL.name());
		}
	
		// Names follow the order of the id list. Ids whose entity JSON is not an object are
		// skipped. ownerName is always set on this path and becomes an empty string when no name
		// is found.
		StringBuilder xbString = new StringBuilder();
		for(String executor:users){
			String jsonStr=partyService.getByIdJson(executor);
			if(JacksonUtil.isJsonObject(jsonStr)){
				xbString.append(JacksonUtil.getString(jsonStr, "name")).append(",");
			}
		}
		if (xbString.length() > 0) {
			xbString.setLength(xbString.length() - 1);
		}
		task.setOwnerName(xbString.toString());
		
		IBpmDefineReader reader = AppUtil.getBean(IBpmDefineReader.class);
		BpmDefineAttributes bpmDefAttributes = reader.getBpmProcDefine(task.getProcDefId()).getBpmProcExtendDefine().getExtendAttributes();
		// allowShfit becomes "N" when the attributes are missing, when transfer is disallowed, or
		// when the current user is a delegatee.
		if (!BeanUtils.isNotEmpty(bpmDefAttributes) || !bpmDefAttributes.isAllowTransTo() || iscontains) {
			task.setAllowShfit("N");
		}
		task.setRemindTimes(reminderRepository.getAmountByUserTaskId(task.getId(), currentUserId, ReminderJob.REMIND.shortValue()));

	}
	
	
	/**
	 * 构建任务属性。
	 * 
	 * @param tasks
	 */
	public static void buildto(List<BpmTaskPo> tasks,String currentUserId) {
		if (BeanUtils.isEmpty(tasks)) return;

		ICache<BpmTaskPo> cache=(ICache<BpmTaskPo>) AppUtil.getBean(ICache.class);
		ICacheKeyGenerator keyGenerator=AppUtil.getBean(ICacheKeyGenerator.class);
		List<BpmTaskPo> bpmTaskPos=new ArrayList<BpmTaskPo>();
		for (BpmTaskPo task : tasks) {
			// The key joins the task's taskId and the user id, so each user gets a separately
			// built and cached copy.
			CacheKey key=keyGenerator.generate("bpm.task.builder:"+task.getTaskId()+":"+currentUserId);
			BpmTaskPo obj=cache.getByKey(key.getDefKey());
			// On a cache miss the task is built in place and stored with the CacheUtil expiry. On
			// a hit the cached instance takes the task's place in the result.
			if(BeanUtils.isEmpty(obj)){
				buildto(task, currentUserId);
				cache.add(key.getDefKey(), task, CacheUtil.getExpire());
			}else {
				task=obj;
			}
			bpmTaskPos.add(task);
		}
		// The caller's list is refilled in place with the same order, so the caller's reference
		// sees the built or cached tasks.
		tasks.clear();
		tasks.addAll(bpmTaskPos);
	}
	
	/**
	 * 追加用户的ID。
	 * 
	 * @param users
	 * @param partyUserService
	 * @param bpmTaskAssign
	 */
	private static void addPartyUsers(List<String> users, IPartyUserService partyUserService, BpmTaskAssignPo bpmTaskAssign) {
		// The party users of the executor id and assignment type come back as a JSON array. Each
		// user id is then deduplicated into the list and moved to its end.
		String serviceResult = partyUserService.findByPartyJson(bpmTaskAssign.getExecutor(), bpmTaskAssign.getType());
		List<DefaultPartyUserPo> defaultPartyUsers = DefaultPartyUserPo.fromJsonArrayString2(serviceResult);
		if (BeanUtils.isNotEmpty(defaultPartyUsers)) {
			for (DefaultPartyUserPo defaultPartyUser : defaultPartyUsers) {
				users.remove(defaultPartyUser.getId());
				users.add(defaultPartyUser.getId());
			}
		}
	}

}
