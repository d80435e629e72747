/*
 * Adapts an engine task to the platform's delegate-task view. Plain attributes come from the
 * wrapped task. Variables, identity links, the multi-instance kind and the parent execution are
 * fetched from engine services on each call, so they reflect the engine's state at that moment.
 * The two static helpers are shared with the execution wrapper and the event listener: one finds a
 * process instance's super execution, the other finds the activity for a node id in a deployed
 * definition.
 */
package com.lc.ibps.bpmn.activiti;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ManagementService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.bpmn.behavior.ParallelMultiInstanceBehavior;
import org.activiti.engine.impl.bpmn.behavior.SequentialMultiInstanceBehavior;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import org.activiti.engine.task.IdentityLink;
import org.activiti.engine.task.Task;

/**
 * 引擎任务的包装：属性取自任务，变量与关系经引擎服务读取（命令上下文内外均可）
 */
public class ActivitiDelegateTask implements BpmDelegateTask {
	private final Task task;

	public ActivitiDelegateTask(Task task) {
		this.task = task;
	}

	@Override
	public String getId() {
		return task.getId();
	}

	@Override
	public String getName() {
		return task.getName();
	}

	@Override
	public String getTaskDefinitionKey() {
		return task.getTaskDefinitionKey();
	}

	@Override
	public String getBpmnDefId() {
		return task.getProcessDefinitionId();
	}

	@Override
	public String getProcessInstanceId() {
		return task.getProcessInstanceId();
	}

	@Override
	public String getExecutionId() {
		return task.getExecutionId();
	}

	@Override
	public String getSupperExecutionId() {
		return superExecutionId(task.getProcessInstanceId());
	}

	@Override
	public Date getCreateTime() {
		return task.getCreateTime();
	}

	@Override
	public MultiInstanceType multiInstanceType() {
		// The kind comes from the activity's behaviour class: sequential and parallel
		// multi-instance map to SEQUENTIAL and PARALLEL, and any other behaviour to NO.
		ActivityBehavior behavior = getActivity(task.getProcessDefinitionId(), task.getTaskDefinitionKey()).getActivityBehavior();
		if (behavior instanceof SequentialMultiInstanceBehavior) {
			return MultiInstanceType.SEQUENTIAL;
		}
		return behavior instanceof ParallelMultiInstanceBehavior ? MultiInstanceType.PARALLEL : MultiInstanceType.NO;
	}

	@Override
	public Object getVariable(String name) {
		// TaskService searches the task scope and then the execution scopes, so execution
		// variables are visible here too.
		return AppUtil.getBean(TaskService.class).getVariable(task.getId(), name);
	}

	@Override
	public String getVariableString(String name) {
		Object value = getVariable(name);
		// Any non-null value becomes text through toString, so an Integer 3 gives "3".
		return value == null ? null : value.toString();
	}

	@Override
	public Object getSupperVariable(String name) {
		String superExecutionId = getSupperExecutionId();
		return superExecutionId == null ? null : AppUtil.getBean(RuntimeService.class).getVariable(superExecutionId, name);
	}

	@Override
	public Map<String, Object> getVariables() {
		return AppUtil.getBean(TaskService.class).getVariables(task.getId());
	}

	/** 执行人：办理人及候选用户 */
	@Override
	public List<BpmIdentity> getExecutors() {
		List<BpmIdentity> executors = new ArrayList<BpmIdentity>();
		// Links without a user id, such as group links, are dropped, and the contains check keeps
		// one entry per user as judged by DefaultBpmIdentity's equals.
		for (IdentityLink link : AppUtil.getBean(TaskService.class).getIdentityLinksForTask(task.getId())) {
			BpmIdentity identity = new DefaultBpmIdentity(link.getUserId(), null, "employee");
			if (link.getUserId() != null && !executors.contains(identity)) {
				executors.add(identity);
			}
		}
		return executors;
	}

	/** 流程实例的上级执行（调用子流程时） */
	static String superExecutionId(String processInstanceId) {
		// Runs as an engine command to reach the execution entity manager; the process instance is
		// looked up as an execution with the same id, and its super execution id is null unless a
		// call activity started it.
		return AppUtil.getBean(ManagementService.class).executeCommand(
				ctx -> ctx.getExecutionEntityManager().findExecutionById(processInstanceId).getSuperExecutionId());
	}

	/** 流程定义中的节点 */
	static ActivityImpl getActivity(String bpmnDefId, String nodeId) {
		// Reaches the parsed definition through the engine's implementation classes rather than
		// the public service interface.
		RepositoryServiceImpl repositoryService = (RepositoryServiceImpl) AppUtil.getBean(RepositoryService.class);
		return ((ProcessDefinitionImpl) repositoryService.getDeployedProcessDefinition(bpmnDefId)).findActivity(nodeId);
	}
}
