/*
 * Spring application event carrying a BpmDelegateTask as its source, so listeners can cast
 * getSource back to that task.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

import org.springframework.context.ApplicationEvent;

/** 任务创建事件 */
public class TaskCreateEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public TaskCreateEvent(BpmDelegateTask source) {
		super(source);
	}
}
