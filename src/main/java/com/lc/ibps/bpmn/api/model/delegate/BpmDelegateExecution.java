/*
 * Wraps an engine execution: it exposes the definition, instance and node ids, variable lookup,
 * and getSupperVariable.
 */
package com.lc.ibps.bpmn.api.model.delegate;

/** 引擎执行的包装 */
public interface BpmDelegateExecution {
	String getBpmnDefId();

	String getBpmnInstId();

	String getNodeId();

	Object getVariable(String name);

	Object getSupperVariable(String name);
}
