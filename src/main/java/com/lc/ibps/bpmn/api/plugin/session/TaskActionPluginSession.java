/*
 * Gives a task action handler the finish command and the engine task it acts on.
 */
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

/** 任务操作插件会话 */
public interface TaskActionPluginSession {
	TaskFinishCmd getTaskFinishCmd();

	BpmDelegateTask getBpmDelegateTask();
}
