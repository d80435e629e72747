/*
 * A task record that offers both getId and getTaskId, along with node, definition and instance
 * ids.
 */
package com.lc.ibps.bpmn.api.model.task;

/** 流程任务 */
public interface IBpmTask {
	String getId();

	String getTaskId();

	String getNodeId();

	String getProcDefId();

	String getProcInstId();
}
