package com.lc.ibps.bpmn.activiti;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.event.TaskCreateEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.Arrays;
import java.util.List;

import org.activiti.engine.delegate.event.ActivitiActivityEvent;
import org.activiti.engine.delegate.event.ActivitiEntityEvent;
import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.delegate.event.ActivitiEventType;
import org.activiti.engine.task.Task;

/**
 * 引擎事件桥接：任务创建时发布TaskCreateEvent并压入执行轨迹；任务完成时记下执行对象供后续节点衔接，并删除流程任务；
 * 自动节点完成时压入执行轨迹
 */
public class BpmTaskEventListener implements ActivitiEventListener {
	private static final List<String> AUTO_NODES = Arrays.asList("serviceTask", "scriptTask", "receiveTask");

	@Override
	public void onEvent(ActivitiEvent event) {
		if (ActivitiEventType.TASK_CREATED.equals(event.getType())) {
			BpmDelegateTask task = new ActivitiDelegateTask((Task) ((ActivitiEntityEvent) event).getEntity());
			AppUtil.publishEvent(new TaskCreateEvent(task));
			AppUtil.getBean(BpmExecService.class).push(task);
		} else if (ActivitiEventType.TASK_COMPLETED.equals(event.getType())) {
			Task task = (Task) ((ActivitiEntityEvent) event).getEntity();
			BpmExecPo exec = AppUtil.getBean(BpmExecRepository.class).getByTaskId(task.getId());
			if (exec != null) {
				ContextVariableUtil.INSTANCE.setVariable(task.getExecutionId(), "parentExecId_", exec.getId());
			}
			AppUtil.getBean(BpmTaskActionService.class).remove(task.getId());
		} else if (ActivitiEventType.ACTIVITY_COMPLETED.equals(event.getType())
				&& AUTO_NODES.contains(((ActivitiActivityEvent) event).getActivityType())) {
			AppUtil.getBean(BpmExec.class).pushAutoTask(new ActivitiDelegateExecution((ActivitiActivityEvent) event));
		}
	}

	@Override
	public boolean isFailOnException() {
		return true;
	}
}
