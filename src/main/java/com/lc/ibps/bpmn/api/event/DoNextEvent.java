/*
 * Spring application event whose source is the DoNextModel of a task action.
 */
package com.lc.ibps.bpmn.api.event;

import org.springframework.context.ApplicationEvent;

/** 任务办理前后事件 */
public class DoNextEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public DoNextEvent(DoNextModel source) {
		super(source);
	}
}
