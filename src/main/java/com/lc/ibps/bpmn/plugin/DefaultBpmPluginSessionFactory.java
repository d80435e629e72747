/*
 * Spring service that wraps a delegate task and its finish command in a TaskActionPluginSession
 * for task-action plugins.
 */
package com.lc.ibps.bpmn.plugin;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

import org.springframework.stereotype.Service;

/**
 * 插件会话工厂
 */
@Service
public class DefaultBpmPluginSessionFactory implements BpmPluginSessionFactory {

	@Override
	public TaskActionPluginSession buildTaskActionPluginSession(final BpmDelegateTask task, final TaskFinishCmd cmd) {
		// The anonymous session captures both final parameters and returns the same references on
		// every call; nothing is copied or null-checked, so a null argument comes back as null.
		return new TaskActionPluginSession() {
			@Override
			public TaskFinishCmd getTaskFinishCmd() {
				return cmd;
			}

			@Override
			public BpmDelegateTask getBpmDelegateTask() {
				return task;
			}
		};
	}
}
