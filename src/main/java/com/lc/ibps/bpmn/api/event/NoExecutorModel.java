/*
 * Carries the identifiers of a task that has no executor: the task, process instance, definition,
 * node key, name and subject.
 */
package com.lc.ibps.bpmn.api.event;

/** 任务无执行人 */
public class NoExecutorModel {
	private String taskId, procInstId, subject, taskDefKey, taskName, bpmnDefId;

	/**
	 * This factory is the only way to fill the fields, since the class has no setters. The six
	 * String arguments are positional, so swapping two of them compiles but stores wrong values.
	 */
	public static NoExecutorModel getNoExecutorModel(String taskId, String procInstId, String subject, String taskDefKey, String taskName, String bpmnDefId) {
		NoExecutorModel model = new NoExecutorModel();
		model.taskId = taskId;
		model.procInstId = procInstId;
		model.subject = subject;
		model.taskDefKey = taskDefKey;
		model.taskName = taskName;
		model.bpmnDefId = bpmnDefId;
		return model;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public String getSubject() {
		return subject;
	}

	public String getTaskDefKey() {
		return taskDefKey;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}
}
