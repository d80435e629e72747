/*
 * Declares popToStart, taking instId, nodeId, backHandMode and curUserId.
 */
package com.lc.ibps.bpmn.api.service;

/** 流程执行轨迹服务 */
public interface BpmExecService {
	void popToStart(String instId, String nodeId, String backHandMode, String curUserId);
}
