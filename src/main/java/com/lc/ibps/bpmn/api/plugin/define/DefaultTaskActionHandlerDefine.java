/*
 * Mutable handler definition whose only state is the name set through setName.
 */
package com.lc.ibps.bpmn.api.plugin.define;

/** 任务操作处理器定义 */
public class DefaultTaskActionHandlerDefine implements ITaskActionHandlerDefine {
	private String name;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
