package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.base.core.util.AppUtil;

import org.activiti.engine.RuntimeService;

/** 读写引擎执行变量 */
public enum ContextVariableUtil {
	INSTANCE;

	public void setVariable(String executionId, String varName, Object value) {
		if (executionId != null) {
			AppUtil.getBean(RuntimeService.class).setVariable(executionId, varName, value);
		}
	}

	public void removeVariable(String executionId, String varName) {
		if (executionId != null) {
			AppUtil.getBean(RuntimeService.class).removeVariable(executionId, varName);
		}
	}
}
