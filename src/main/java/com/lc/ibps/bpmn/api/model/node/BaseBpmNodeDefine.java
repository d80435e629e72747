/*
 * Serializable base node definition. It holds the id, name, type and a gateway execution id, the
 * lists of incoming and outgoing neighbour nodes, the node's own attributes, and attributes keyed
 * by parent definition key. The neighbour lists hold references to other node definitions, so
 * nodes point at one another. Subclasses add data specific to their kind, such as jump rules or a
 * child definition.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 节点定义基类 */
public class BaseBpmNodeDefine implements IBpmNodeDefine, Serializable {
	private static final long serialVersionUID = 1L;
	private String nodeId;
	private String name;
	private NodeType type;
	private String bpmGatewayExecId;
	/**
	 * Both lists are created with the object and have no setters, so callers fill them through the
	 * returned reference. Serializing a node also walks into the nodes these lists reference.
	 */
	private List<IBpmNodeDefine> incomeNodeList = new ArrayList<IBpmNodeDefine>();
	private List<IBpmNodeDefine> outgoingNodeList = new ArrayList<IBpmNodeDefine>();
	/**
	 * Stays null until setLocalProperties is called.
	 */
	private NodeAttributes localProperties;
	/**
	 * Keyed by parent process definition key and filled through getParentProperties.
	 * getPropByParentProcDefineKey returns null for a key that is not present.
	 */
	private Map<String, NodeAttributes> parentProperties = new HashMap<String, NodeAttributes>();

	@Override
	public String getNodeId() {
		return nodeId;
	}

	@Override
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public NodeType getType() {
		return type;
	}

	@Override
	public void setType(NodeType type) {
		this.type = type;
	}

	@Override
	public String getBpmGatewayExecId() {
		return bpmGatewayExecId;
	}

	@Override
	public void setBpmGatewayExecId(String bpmGatewayExecId) {
		this.bpmGatewayExecId = bpmGatewayExecId;
	}

	@Override
	public List<IBpmNodeDefine> getIncomeNodeList() {
		return incomeNodeList;
	}

	@Override
	public List<IBpmNodeDefine> getOutgoingNodeList() {
		return outgoingNodeList;
	}

	@Override
	public NodeAttributes getLocalProperties() {
		return localProperties;
	}

	public void setLocalProperties(NodeAttributes localProperties) {
		this.localProperties = localProperties;
	}

	/** 按父流程定义KEY设置的节点属性 */
	public Map<String, NodeAttributes> getParentProperties() {
		return parentProperties;
	}

	@Override
	public NodeAttributes getPropByParentProcDefineKey(String parentProcDefKey) {
		return parentProperties.get(parentProcDefKey);
	}
}
