/*
 * Mutable command that carries what is needed to finish a task: ids, acting user, action name,
 * opinion, target node, business data, form options and submitted variables. Setting a task id
 * also looks up the task and its process instance through AppUtil.getBean repositories and stores
 * both as transit variables, so setTaskId needs those beans to be available. Executors are
 * collected per node, and gateways are appended through addGateway. cleanVariables lets one object
 * serve task after task.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 任务完成命令 */
public class IbpsTaskFinishCmd implements TaskFinishCmd {
	/**
	 * taskIds is a plain field, and setting it loads nothing, unlike setTaskId.
	 */
	private String taskId, taskIds, instId, actionName, curUser, approvalOpinion, destination;
	private String businessKey, busData, dataMode, tenantId, optIp, formOptions;
	private Integer version;
	private boolean superUser, isInterpose;
	/**
	 * The four collections are created with the object and returned by reference, so callers
	 * change them in place. cleanVariables clears them rather than replacing them.
	 */
	private Map<String, Object> variables = new HashMap<String, Object>();
	private Map<String, Object> transitVars = new HashMap<String, Object>();
	private Map<String, List<BpmIdentity>> bpmIdentities = new HashMap<String, List<BpmIdentity>>();
	private List<IBpmNodeDefine> gateways = new ArrayList<IBpmNodeDefine>();

	public String getTaskId() {
		return taskId;
	}

	/** 设置任务ID（引擎任务ID或任务ID），并载入任务、流程实例到中转变量 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
		// When StringValidator.isZeroEmpty accepts the id, only the field is set: no lookup runs
		// and instId keeps its earlier value.
		if (StringValidator.isZeroEmpty(taskId)) {
			return;
		}
		BpmTaskRepository taskRepository = AppUtil.getBean(BpmTaskRepository.class);
		// First tries the id as the task's taskId, then falls back to the primary id, so either
		// form of id is accepted.
		IBpmTask task = taskRepository.getTaskId(taskId);
		if (task == null) {
			task = taskRepository.get(taskId);
		}
		// An id that matches no task leaves instId and the transit variables as they were, and no
		// error is raised.
		if (task != null) {
			// Overwrites any instId set earlier, so setInstId must be called after setTaskId to
			// force a different instance.
			instId = task.getProcInstId();
			// Stored under the keys "bpmTask_" and "processInstance". The instance is looked up
			// with the id just taken from the task.
			transitVars.put("bpmTask_", task);
			transitVars.put("processInstance", AppUtil.getBean(BpmInstRepository.class).get(instId));
		}
	}

	public String getTaskIds() {
		return taskIds;
	}

	public void setTaskIds(String taskIds) {
		this.taskIds = taskIds;
	}

	@Override
	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	@Override
	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	@Override
	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	@Override
	public String getApprovalOpinion() {
		return approvalOpinion;
	}

	public void setApprovalOpinion(String approvalOpinion) {
		this.approvalOpinion = approvalOpinion;
	}

	@Override
	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	@Override
	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	@Override
	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getOptIp() {
		return optIp;
	}

	public void setOptIp(String optIp) {
		this.optIp = optIp;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getFormOptions() {
		return formOptions;
	}

	public void setFormOptions(String formOptions) {
		this.formOptions = formOptions;
	}

	public boolean isSuperUser() {
		return superUser;
	}

	public void setSuperUser(boolean superUser) {
		this.superUser = superUser;
	}

	/** 是否介入办理（非候选人办理） */
	@Override
	public boolean isInterpose() {
		return isInterpose;
	}

	public void setIsInterpose(boolean isInterpose) {
		this.isInterpose = isInterpose;
	}

	@Override
	public Map<String, Object> getVariables() {
		return variables;
	}

	@Override
	public Object getTransitVars(String key) {
		// Returns null both for an absent key and for a key stored with a null value.
		return transitVars.get(key);
	}

	/**
	 * Exposes the live map, so changes made through it are visible through getTransitVars(key).
	 */
	public Map<String, Object> getTransitVars() {
		return transitVars;
	}

	@Override
	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}

	@Override
	public Map<String, List<BpmIdentity>> getBpmIdentities() {
		return bpmIdentities;
	}

	public void addBpmIdentity(String nodeId, BpmIdentity identity) {
		// Appends to the node's list, creating the list on first use. Adding the same identity
		// twice keeps both entries.
		bpmIdentities.computeIfAbsent(nodeId, k -> new ArrayList<BpmIdentity>()).add(identity);
	}

	public void addBpmIdentity(String nodeId, List<BpmIdentity> identities) {
		// Appends every element of the list. A null list throws NullPointerException, after an
		// empty list may already have been created for the node.
		bpmIdentities.computeIfAbsent(nodeId, k -> new ArrayList<BpmIdentity>()).addAll(identities);
	}

	@Override
	public void addGateway(IBpmNodeDefine gateway) {
		gateways.add(gateway);
	}

	@Override
	public List<IBpmNodeDefine> getGateways() {
		return gateways;
	}

	/** 批量办理时清除上一任务的数据 */
	public void cleanVariables() {
		// Clears the collections in place, so any reference obtained from an earlier getter call
		// sees them empty too.
		variables.clear();
		// Clearing transitVars drops the task and instance loaded by setTaskId, so setTaskId must
		// be called after cleanVariables, not before.
		transitVars.clear();
		bpmIdentities.clear();
		gateways.clear();
		// Resets only per-task fields. taskId, taskIds, instId, actionName, curUser,
		// approvalOpinion, businessKey, tenantId, optIp, version and superUser carry over to the
		// next task.
		destination = null;
		dataMode = null;
		busData = null;
		formOptions = null;
		isInterpose = false;
	}
}
