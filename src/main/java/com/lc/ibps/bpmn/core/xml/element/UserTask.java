/*
 * A user task; the handler treats any non-null multi-instance setting as a sign task.
 */
package com.lc.ibps.bpmn.core.xml.element;

/** 用户任务，有多实例设置时为会签 */
public class UserTask extends FlowElement {
	// 多实例设置（DOM Element）
	protected Object multiInstanceLoopCharacteristics;

	public Object getMultiInstanceLoopCharacteristics() {
		return multiInstanceLoopCharacteristics;
	}
}
