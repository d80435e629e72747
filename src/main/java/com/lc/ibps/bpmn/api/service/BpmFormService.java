/*
 * Sets form options on a finish command for a given definition, node and process instance.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

/** 流程表单服务 */
public interface BpmFormService {
	void setFormOptions(IbpsTaskFinishCmd cmd, String procDefId, String nodeId, IBpmProcInst inst);
}
