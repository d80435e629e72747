/*
 * Describes the command that travels through a process operation: the acting user, the instance,
 * the business key, the target node, executors per node and the business data. It also carries a
 * writable map of transit variables and a list of collected gateway nodes.
 */
package com.lc.ibps.bpmn.api.cmd;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.List;
import java.util.Map;

/** 流程操作命令 */
public interface ActionCmd {
	Object getTransitVars(String key);

	void addTransitVars(String key, Object value);

	void addGateway(IBpmNodeDefine gateway);

	List<IBpmNodeDefine> getGateways();

	String getCurUser();

	String getInstId();

	String getBusinessKey();

	String getDestination();

	Map<String, List<BpmIdentity>> getBpmIdentities();

	String getBusData();
}
