/*
 * Maps action names to handlers and to handler definitions, with both maps injected through
 * setters.
 */
package com.lc.ibps.bpmn.api.plugin.task;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;

import java.util.Map;

/** 操作名到任务操作处理器的配置 */
public class TaskActionHandlerConfig {
	private Map<String, ITaskActionHandler> handlers;
	private Map<String, ITaskActionHandlerDefine> defines;

	public void setHandlers(Map<String, ITaskActionHandler> handlers) {
		this.handlers = handlers;
	}

	public void setDefines(Map<String, ITaskActionHandlerDefine> defines) {
		this.defines = defines;
	}

	public ITaskActionHandler getTaskActionHandler(String actionName) {
		// Both maps must be set before any lookup, since a null map throws NullPointerException
		// here. An unknown action name raises BaseException, so this method never returns null.
		ITaskActionHandler handler = handlers.get(actionName);
		if (handler == null) {
			throw new BaseException("不支持的任务操作：" + actionName);
		}
		return handler;
	}

	public ITaskActionHandlerDefine getTaskActionHandlerDef(String actionName) {
		// Unlike getTaskActionHandler, a missing definition returns null instead of throwing.
		return defines.get(actionName);
	}
}
