/*
 * Gives access to the process-level attribute bean of a definition.
 */
package com.lc.ibps.bpmn.api.model.define;

/** 流程扩展定义 */
public interface IBpmProcExtendDefine {
	BpmDefineAttributes getExtendAttributes();
}
