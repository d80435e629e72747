/*
 * Builds BpmApprovePo records that log one step of a process instance in its approval history. The
 * two task builders produce a pending entry, from either a live delegate task or a stored task
 * row. The automatic builder produces an entry that is already complete, with zero duration and
 * the current user from execution variables as auditor. Both delegate-based builders resolve the
 * parent instance id the same way and fall back to "0".
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.Date;

public class BpmApprovalUtil {
	/**
	 * 根据任务定义创建流程流转历史数据
	 * 
	 * @param task
	 * @param procInstId
	 * @return
	 */
	public static BpmApprovePo buildTaskBpmApproval(BpmDelegateTask task, String procInstId) {
		// Unlike the ActTaskPo builder, this record is returned without an id.
		BpmApprovePo history = new BpmApprovePo();
		history.setProcDefId(task.getBpmnDefId());

		// 获取提供流程实例ID
		String supInstId = (String)task.getVariable("parentInstanceId_");

		// 获取从流程实例ID
		if (StringUtil.isBlank(supInstId)) {
			supInstId = (String)task.getSupperVariable("instanceId_");
		}
		// 如果从流程实例ID为空，则做成非空
		if (StringUtil.isBlank(supInstId)) {
			// "0" marks a top-level instance, so the stored parent id is never blank.
			supInstId = "0";
		}
		// procInstId must not be null because equals is called on it. If the lookup returns this
		// same instance, for example "abc" for procInstId "abc", the value is reset to "0" so the
		// instance is not recorded as its own parent.
		if (procInstId.equals(supInstId)) {
			supInstId = "0";
		}
		history.setSupInstId(supInstId);
		history.setProcInstId(procInstId);
		history.setTaskId(task.getId());
		history.setTaskKey(task.getTaskDefinitionKey());
		history.setTaskName(task.getName());
		history.setStatus(NodeStatus.PENDING.getKey());
		history.setCreateTime(task.getCreateTime());

		return history;
	}
	
	/**
	 * 根据任务定义创建流程流转历史数据
	 * @param task
	 * @param supInstId
	 * @param instId
	 * @param auditorId
	 * @return
	 */
	public static BpmApprovePo buildTaskBpmApproval(ActTaskPo task, String supInstId, String instId,String auditorId) {
		// A fresh unique id is assigned here. supInstId is stored exactly as passed, without the
		// "0" fallback used by the delegate-based builders.
		String approveId = UniqueIdUtil.getId();
		BpmApprovePo history = new BpmApprovePo();
		history.setId(approveId);
		history.setProcDefId(task.getProcDefId());
		// 获取提供流程实例ID
		history.setSupInstId(supInstId);
		history.setProcInstId(instId);
		history.setTaskId(task.getId());
		history.setTaskKey(task.getTaskDefKey());
		history.setTaskName(task.getName());
		history.setStatus(NodeStatus.PENDING.getKey());
		history.setCreateTime(task.getCreateTime());
		// The qualified parties are stored as a bracketed list holding only the auditor's user
		// party string.
		String qualfieds = "[" + PartyUtil.getPartyStr(auditorId, PartyUtil.PARTY_USER) + "]";
		history.setQualfieds(qualfieds);
		return history;
	}

	/**
	 * 构建自动审批数据。
	 * 
	 * @param execution
	 * @param procInstId
	 * @param taskKey
	 * @param taskName
	 * @return
	 */
	public static BpmApprovePo buildAutoBpmApproval(BpmDelegateExecution execution, String procInstId, String taskKey, String taskName) {
		BpmApprovePo history = new BpmApprovePo();
		history.setProcDefId(execution.getBpmnDefId());

		// 获取提供流程实例ID
		String supInstId = (String)execution.getVariable("parentInstanceId_");

		// 获取从流程实例ID
		if (StringUtil.isBlank(supInstId)) {
			supInstId = (String)execution.getSupperVariable("instanceId_");
		}
		// 如果从流程实例ID为空，则做成非空
		if (StringUtil.isBlank(supInstId)) {
			supInstId = "0";
		}
		if (procInstId.equals(supInstId)) {
			supInstId = "0";
		}
		history.setSupInstId(supInstId);
		history.setProcInstId(procInstId);
		// Automatic entries carry no task id, so only the key and name identify the node.
		history.setTaskId(null);
		history.setTaskKey(taskKey);
		history.setTaskName(taskName);

		// 创建时间
		history.setCreateTime(new Date());
		// 完成时间与创建时间相同
		history.setCompleteTime(history.getCreateTime());
		// The auditor id and name come from the curUser and curUserName execution variables, and
		// the same id fills the qualified list.
		String curUser = (String)execution.getVariable("curUser");
		String curUserName = (String)execution.getVariable("curUserName");// 当前审批人名称
		String qualfieds = "[" + PartyUtil.getPartyStr(curUser, PartyUtil.PARTY_USER) + "]";// 审批人信息
		history.setQualfieds(qualfieds);
		history.setAuditor(curUser);
		history.setAuditorName(curUserName);

		// 运行时间-设置成0
		history.setDurMs(0L);
		return history;
	}
}
