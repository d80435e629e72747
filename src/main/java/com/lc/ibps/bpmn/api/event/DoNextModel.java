/*
 * Immutable pair of a task finish command and the before or after stage. Both fields are final and
 * are set only by the constructor.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.AopType;

/** 任务办理事件数据 */
public class DoNextModel {
	private final TaskFinishCmd taskFinishCmd;
	private final AopType aopType;

	public DoNextModel(TaskFinishCmd taskFinishCmd, AopType aopType) {
		this.taskFinishCmd = taskFinishCmd;
		this.aopType = aopType;
	}

	public TaskFinishCmd getTaskFinishCmd() {
		return taskFinishCmd;
	}

	public AopType getAopType() {
		return aopType;
	}
}
