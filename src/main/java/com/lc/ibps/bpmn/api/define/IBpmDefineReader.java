/*
 * Reads parsed process definitions by definition id. It returns the whole definition or node lists
 * filtered by type or position, single nodes, and start and end events. It also answers node-type
 * questions, resets the cache for one definition, and checks gateway layout in raw BPMN XML text.
 */
package com.lc.ibps.bpmn.api.define;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.List;

/** 流程定义读取接口 */
public interface IBpmDefineReader {
	List<IBpmNodeDefine> findNode(String procDefId);

	List<IBpmNodeDefine> findNodeWithoutSD(String procDefId);

	List<IBpmNodeDefine> findNodeNoStartEndBehand(String procDefId, String nodeId);

	List<IBpmNodeDefine> findNodeByType(String procDefId, NodeType nodeType);

	List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId);

	IBpmNodeDefine getNode(String procDefId, String nodeId);

	IBpmProcDefine getBpmProcDefine(String procDefId);

	/**
	 * This overload lets the caller say whether a cached result may be used. cleanCache works on a
	 * single definition id.
	 */
	IBpmProcDefine getBpmProcDefine(String procDefId, boolean useCache);

	void cleanCache(String procDefId);

	IBpmNodeDefine getStartEvent(String procDefId);

	List<IBpmNodeDefine> findEndEvent(String procDefId);

	List<IBpmNodeDefine> findStartNode(String procDefId);

	boolean isStartNode(String procDefId, String nodeId);

	boolean validNodeType(String procDefId, String nodeId, NodeType nodeType);

	boolean isContainCallActivity(String procDefId);

	void checkInclusiveGateway(String bpmnXml);

	void checkParallelGateway(String bpmnXml);
}
