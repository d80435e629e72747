/*
 * Sets or removes a variable on an engine execution. Setting picks its path by whether an engine
 * command is running on this thread; removing always goes through RuntimeService.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.base.core.util.AppUtil;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.context.Context;

/** 读写引擎执行变量 */
public enum ContextVariableUtil {
	INSTANCE;

	/** 引擎命令内直接写执行实体，执行在同一命令内结束时变量随之删除 */
	public void setVariable(String executionId, String varName, Object value) {
		// Inside a running command, the execution is fetched from that command's entity manager,
		// so the write joins the command. Outside one, RuntimeService runs the write as its own
		// call. A null executionId does nothing.
		if (executionId != null && Context.getCommandContext() != null) {
			Context.getCommandContext().getExecutionEntityManager().findExecutionById(executionId).setVariable(varName, value);
		} else if (executionId != null) {
			AppUtil.getBean(RuntimeService.class).setVariable(executionId, varName, value);
		}
	}

	public void removeVariable(String executionId, String varName) {
		if (executionId != null) {
			AppUtil.getBean(RuntimeService.class).removeVariable(executionId, varName);
		}
	}
}
