/*
 * Looks up process instances by their own id or by engine instance id, and checks, suspends or
 * resumes them.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/** 流程实例服务 */
public interface BpmProcInstService {
	IBpmProcInst getProcInst(String instId);

	IBpmProcInst getProcInstByBpmnInst(String bpmnInstId);

	boolean isSuspendByInst(String instId);

	void suspendProcInst(String bpmnInstId);

	void recoverProcInst(String bpmnInstId);
}
