/*
 * Adapts an engine activity event to the platform's execution view: ids come from the event, while
 * each variable read queries RuntimeService by execution id at call time.
 */
package com.lc.ibps.bpmn.activiti;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.delegate.event.ActivitiActivityEvent;

/**
 * 引擎执行的包装（自动节点完成时），变量经引擎服务读取
 */
public class ActivitiDelegateExecution implements BpmDelegateExecution {
	private final ActivitiActivityEvent event;

	public ActivitiDelegateExecution(ActivitiActivityEvent event) {
		this.event = event;
	}

	@Override
	public String getBpmnDefId() {
		return event.getProcessDefinitionId();
	}

	@Override
	public String getBpmnInstId() {
		return event.getProcessInstanceId();
	}

	@Override
	public String getNodeId() {
		return event.getActivityId();
	}

	@Override
	public Object getVariable(String name) {
		return AppUtil.getBean(RuntimeService.class).getVariable(event.getExecutionId(), name);
	}

	@Override
	public Object getSupperVariable(String name) {
		// A super execution exists only when a call activity started this instance, so a top-level
		// instance yields null without any variable read.
		String superExecutionId = ActivitiDelegateTask.superExecutionId(event.getProcessInstanceId());
		return superExecutionId == null ? null : AppUtil.getBean(RuntimeService.class).getVariable(superExecutionId, name);
	}
}
