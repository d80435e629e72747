/*
 * Spring application event built with a NoExecutorModel as source, which getSource returns.
 */
package com.lc.ibps.bpmn.api.event;

import org.springframework.context.ApplicationEvent;

/** 任务无执行人事件 */
public class NoExecutorEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public NoExecutorEvent(NoExecutorModel source) {
		super(source);
	}
}
