/*
 * Wraps an engine task with its ids, creation time, multi-instance kind, variables and executor
 * identities.
 */
package com.lc.ibps.bpmn.api.model.delegate;

import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** 引擎任务的包装 */
public interface BpmDelegateTask {
	String getId();

	String getName();

	String getTaskDefinitionKey();

	String getBpmnDefId();

	String getProcessInstanceId();

	String getExecutionId();

	String getSupperExecutionId();

	Date getCreateTime();

	/**
	 * Returns one of NO, SEQUENTIAL or PARALLEL.
	 */
	MultiInstanceType multiInstanceType();

	Object getVariable(String name);

	/**
	 * Returns the named variable as a String, alongside getVariable, which returns the raw Object.
	 */
	String getVariableString(String name);

	Object getSupperVariable(String name);

	Map<String, Object> getVariables();

	List<BpmIdentity> getExecutors();
}
