/*
 * Builds the plugin session that bundles a delegate task with the finish command; this session is
 * the input ITaskActionHandler.execute receives.
 */
package com.lc.ibps.bpmn.api.plugin.factory;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/** 插件会话工厂 */
public interface BpmPluginSessionFactory {
	TaskActionPluginSession buildTaskActionPluginSession(BpmDelegateTask task, TaskFinishCmd cmd);
}
