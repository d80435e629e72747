package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

/** 流程执行轨迹服务 */
public interface BpmExecService {
	void popToStart(String instId, String nodeId, String backHandMode, String curUserId);

	/** 任务创建时压入执行轨迹 */
	void push(BpmDelegateTask task);
}
