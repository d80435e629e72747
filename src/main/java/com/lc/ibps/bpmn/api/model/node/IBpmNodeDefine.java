/*
 * A node definition inside a parsed process. It has an identity, a type, a gateway execution id,
 * incoming and outgoing neighbour lists, and attributes that are either local or chosen by the
 * parent definition key.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;

import java.util.List;

/** 流程节点定义 */
public interface IBpmNodeDefine {
	String getNodeId();

	void setNodeId(String nodeId);

	String getName();

	void setName(String name);

	NodeType getType();

	void setType(NodeType type);

	String getBpmGatewayExecId();

	void setBpmGatewayExecId(String bpmGatewayExecId);

	List<IBpmNodeDefine> getIncomeNodeList();

	List<IBpmNodeDefine> getOutgoingNodeList();

	NodeAttributes getLocalProperties();

	NodeAttributes getPropByParentProcDefineKey(String parentProcDefKey);
}
