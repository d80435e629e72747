/*
 * Turns engine events into updates of the platform's own records. onEvent tests the event type in
 * a fixed else-if order and handles at most one branch per event. The branches cover task creation
 * and completion, the start of a multi-instance user task, the completion of automatic nodes and
 * of sub-process end events, and the start and completion of process instances. Sub-process start
 * and process completion take the current user from the command registered in BpmnContextUtil
 * under the instance id, and each registers a command in turn so that later events of the child or
 * parent instance can find one.
 */
package com.lc.ibps.bpmn.activiti;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.event.TaskCreateEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.BpmTaskManagerService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.activiti.engine.delegate.event.ActivitiActivityEvent;
import org.activiti.engine.delegate.event.ActivitiEntityEvent;
import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.delegate.event.ActivitiEventType;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.task.Task;

/**
 * 引擎事件桥接：任务创建时发布TaskCreateEvent并压入执行轨迹；任务完成时记下执行对象供后续节点衔接，删除流程任务并完成委托；会签节点每轮的批次；
 * 自动节点完成时压入执行轨迹；调用子流程的启动与结束；流程正常结束
 */
public class BpmTaskEventListener implements ActivitiEventListener {
	/**
	 * Activity types whose completion is written to the execution trail as automatic nodes.
	 */
	private static final List<String> AUTO_NODES = Arrays.asList("serviceTask", "scriptTask", "receiveTask");

	@Override
	public void onEvent(ActivitiEvent event) {
		if (ActivitiEventType.TASK_CREATED.equals(event.getType())) {
			// Task events carry the engine task as their entity.
			BpmDelegateTask task = new ActivitiDelegateTask((Task) ((ActivitiEntityEvent) event).getEntity());
			AppUtil.publishEvent(new TaskCreateEvent(task));
			AppUtil.getBean(BpmExec.class).push(task);
		} else if (ActivitiEventType.TASK_COMPLETED.equals(event.getType())) {
			Task task = (Task) ((ActivitiEntityEvent) event).getEntity();
			// The execution record for this task, if any, is stored as parentExecId_ on the task's
			// execution, so the next node's trail entry can link back to it.
			BpmExecPo exec = AppUtil.getBean(BpmExecRepository.class).getByTaskId(task.getId());
			if (exec != null) {
				ContextVariableUtil.INSTANCE.setVariable(task.getExecutionId(), "parentExecId_", exec.getId());
			}
			// The platform's task row is removed before any running delegation on it is completed.
			AppUtil.getBean(BpmTaskActionService.class).remove(task.getId());
			// 完成任务上进行中的委托（按委托的所有人）
			BpmTaskChangeRepository changes = AppUtil.getBean(BpmTaskChangeRepository.class);
			for (BpmTaskChangePo change : changes.findByTask(task.getId(), "running")) {
				// Each delegation is completed on behalf of its own owner, not the current user.
				changes.newInstance(change).complete(new ActivitiDelegateTask(task), change.getOwnerId());
			}
		} else if (ActivitiEventType.ACTIVITY_STARTED.equals(event.getType()) && "userTask".equals(((ActivitiActivityEvent) event).getActivityType())
				&& ((ActivitiActivityEvent) event).getBehaviorClass().endsWith("MultiInstanceBehavior")) {
			// 会签节点一轮任务开始：本轮的投票共用一个新批次
			ContextVariableUtil.INSTANCE.setVariable(event.getExecutionId(), "signBatch_" + ((ActivitiActivityEvent) event).getActivityId(), UniqueIdUtil.getId());
		} else if (ActivitiEventType.ACTIVITY_COMPLETED.equals(event.getType())
				&& AUTO_NODES.contains(((ActivitiActivityEvent) event).getActivityType())) {
			// Only activity types listed in AUTO_NODES reach here; end events fall to the next
			// branch.
			AppUtil.getBean(BpmExec.class).pushAutoTask(new ActivitiDelegateExecution((ActivitiActivityEvent) event));
		} else if (ActivitiEventType.ACTIVITY_COMPLETED.equals(event.getType()) && "endEvent".equals(((ActivitiActivityEvent) event).getActivityType())
				&& ActivitiDelegateTask.superExecutionId(event.getProcessInstanceId()) != null) {
			// Only end events of an instance started by a call activity reach here; top-level
			// instances are handled by the PROCESS_COMPLETED branch.
			AppUtil.getBean(BpmExec.class).pushCallActivityEndGateWay(new ActivitiDelegateExecution((ActivitiActivityEvent) event));
		} else if (ActivitiEventType.PROCESS_STARTED.equals(event.getType())
				&& ((ExecutionEntity) ((ActivitiEntityEvent) event).getEntity()).getSuperExecution() != null) {
			// A start event with a super execution is a child started by a call activity;
			// top-level starts match no branch and are ignored.
			startCallActivity((ExecutionEntity) ((ActivitiEntityEvent) event).getEntity());
		} else if (ActivitiEventType.PROCESS_COMPLETED.equals(event.getType())) {
			end((ExecutionEntity) ((ActivitiEntityEvent) event).getEntity());
		}
	}

	/** 调用子流程启动：建子实例记录（父实例的主题与发起人），设置子流程变量，登记子实例的命令 */
	private void startCallActivity(ExecutionEntity child) {
		BpmInstRepository repository = AppUtil.getBean(BpmInstRepository.class);
		// Precondition: the super execution holds instanceId_, and a command is registered for the
		// parent instance, because getActionCmd's result is used directly.
		BpmInstPo parent = repository.get((String) child.getSuperExecution().getVariable("instanceId_"));
		String curUser = BpmnContextUtil.getActionCmd(parent.getId()).getCurUser();
		BpmInstPo inst = new BpmInstPo();
		inst.setId(UniqueIdUtil.getId());
		inst.setParentInstId(parent.getId());
		inst.setProcDefKey(child.getProcessDefinition().getKey());
		// The platform definition is found by the child's definition key.
		inst.setProcDefId(AppUtil.getBean(BpmDefineQueryDao.class).getByDefKey(inst.getProcDefKey()).getId());
		inst.setBpmnDefId(child.getProcessDefinitionId());
		inst.setBpmnInstId(child.getId());
		inst.setSubject(parent.getSubject());
		inst.setCreateBy(parent.getCreateBy());
		inst.setStatus(ProcInstStatus.STATUS_RUNNING.getKey());
		inst.setCreateTime(new Date());
		repository.newInstance(inst).create();
		// These variables give the child the same keys a top-level start sets, so end can later
		// read instanceId_ and parentInstanceId_ from it.
		child.setVariable("instanceId_", inst.getId());
		child.setVariable("parentInstanceId_", parent.getId());
		child.setVariable("processDefId_", inst.getProcDefId());
		child.setVariable("subject_", inst.getSubject());
		child.setVariable("curUser", curUser);
		// Registering the child's command lets events inside the child find the current user by
		// its instance id.
		registerCmd(inst, curUser);
	}

	/** 流程正常结束：实例按手动结束的方式移到历史，状态为结束；子流程结束后父流程继续，登记父实例的命令 */
	private void end(ExecutionEntity execution) {
		// 由本次操作的用户结束
		String instId = (String) execution.getVariable("instanceId_");
		// Precondition: a command is registered for this instance, either by the starter or by
		// registerCmd.
		String curUser = BpmnContextUtil.getActionCmd(instId).getCurUser();
		AppUtil.getBean(BpmTaskManagerService.class).endInsts(Arrays.asList(instId), ProcInstStatus.STATUS_END.getKey(), curUser, null);
		String parentInstId = (String) execution.getVariable("parentInstanceId_");
		// The parent's command is registered only when none exists yet, so an existing command and
		// its transit variables are kept.
		if (parentInstId != null && BpmnContextUtil.getActionCmd(parentInstId) == null) {
			registerCmd(AppUtil.getBean(BpmInstRepository.class).get(parentInstId), curUser);
		}
	}

	private void registerCmd(BpmInstPo inst, String curUser) {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(inst.getId());
		cmd.setCurUser(curUser);
		cmd.addTransitVars("processInstance", inst);
		BpmnContextUtil.setActionCmd(cmd);
	}

	@Override
	public boolean isFailOnException() {
		// Returning true makes the engine rethrow any exception from onEvent, so a failure in any
		// branch fails the engine call that fired the event.
		return true;
	}
}
