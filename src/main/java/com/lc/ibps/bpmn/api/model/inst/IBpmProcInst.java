/*
 * A process instance with its definition id and key, parent instance, business key and creator.
 */
package com.lc.ibps.bpmn.api.model.inst;

/** 流程实例 */
public interface IBpmProcInst {
	String getProcDefId();

	String getProcDefKey();

	String getParentInstId();

	String getBizKey();

	String getCreateBy();
}
