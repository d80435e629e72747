/*
 * Adapts the Activiti TaskService to the platform's task interface. Lookups wrap engine tasks, and
 * variable reads pass straight through. Completion can force the flow to any node of the same
 * definition by briefly rewiring the current activity's outgoing transitions, then restoring them.
 */
package com.lc.ibps.bpmn.activiti;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.TaskService;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.task.Task;
import org.springframework.stereotype.Service;

/**
 * 引擎任务服务
 */
@Service
public class NatTaskServiceImpl implements NatTaskService {
	@Resource
	private TaskService taskService;

	@Override
	public BpmDelegateTask getByTaskId(String taskId) {
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
		// Returns null, not an exception, when the engine has no task with that id.
		return task == null ? null : new ActivitiDelegateTask(task);
	}

	@Override
	public Map<String, Object> getVariables(String taskId) {
		return taskService.getVariables(taskId);
	}

	@Override
	public Object getVariable(String taskId, String varName) {
		return taskService.getVariable(taskId, varName);
	}

	/**
	 * 完成任务；指定目标节点时，临时把当前节点的出线改为指向目标节点（节点定义为各实例共用，故逐个完成）
	 */
	@Override
	public synchronized void completeTask(String taskId, String destination, Map<String, Object> variables) {
		if (StringUtil.isEmpty(destination)) {
			taskService.complete(taskId, variables);
			return;
		}
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
		ActivityImpl current = ActivitiDelegateTask.getActivity(task.getProcessDefinitionId(), task.getTaskDefinitionKey());
		ActivityImpl target = ActivitiDelegateTask.getActivity(task.getProcessDefinitionId(), destination);
		List<PvmTransition> outgoing = current.getOutgoingTransitions();
		// The copy is taken before the clear so the original transitions go back in the same
		// order.
		List<PvmTransition> saved = new ArrayList<PvmTransition>(outgoing);
		outgoing.clear();
		// The new transition joins the now-empty outgoing list, so it is the only path the engine
		// can follow while completing.
		TransitionImpl jump = current.createOutgoingTransition();
		jump.setDestination(target);
		try {
			taskService.complete(taskId, variables);
		} finally {
			// setDestination also registered the jump as incoming on the target, so it is removed
			// there as well. The finally block restores the graph even when completion throws.
			target.getIncomingTransitions().remove(jump);
			outgoing.clear();
			outgoing.addAll(saved);
		}
	}
}
