/*
 * Holds a parsed process definition: its id, name and key, its node list and its extension
 * settings. The gateway lookups go through getNodesByType. That method scans the node list and,
 * when asked, also descends into the child definitions held by sub-process nodes.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 解析后的流程定义 */
public class BpmProcDefine implements IBpmProcDefine, Serializable {
	private static final long serialVersionUID = 1L;
	private String procDefineId;
	private String procDefineName;
	private String procDefineKey;
	/**
	 * getNodesByType reads this field directly, while the getter hands out copies.
	 */
	private List<IBpmNodeDefine> bpmNodeDefineList = new ArrayList<IBpmNodeDefine>();
	/**
	 * Starts as an empty extension object, so getBpmProcExtendDefine is non-null unless a null is
	 * set.
	 */
	private BpmProcExtendDefine bpmProcExtendDefine = new BpmProcExtendDefine();

	public String getProcDefineId() {
		return procDefineId;
	}

	public void setProcDefineId(String procDefineId) {
		this.procDefineId = procDefineId;
	}

	public void setProcDefineName(String procDefineName) {
		this.procDefineName = procDefineName;
	}

	public void setProcDefineKey(String procDefineKey) {
		this.procDefineKey = procDefineKey;
	}

	/** 返回副本：调用方（findNodeWithoutSD）会删除其中的元素，不能改动缓存中的定义 */
	@Override
	public List<IBpmNodeDefine> getBpmNodeDefineList() {
		// The copy is shallow: the node objects are still shared, so changing a node still changes
		// this definition.
		return new ArrayList<IBpmNodeDefine>(bpmNodeDefineList);
	}

	/**
	 * Stores the given list itself, not a copy. A null list makes getBpmNodeDefineList and
	 * getNodesByType throw NullPointerException.
	 */
	public void setBpmNodeDefineList(List<IBpmNodeDefine> bpmNodeDefineList) {
		this.bpmNodeDefineList = bpmNodeDefineList;
	}

	@Override
	public BpmProcExtendDefine getBpmProcExtendDefine() {
		return bpmProcExtendDefine;
	}

	public void setBpmProcExtendDefine(BpmProcExtendDefine bpmProcExtendDefine) {
		this.bpmProcExtendDefine = bpmProcExtendDefine;
	}

	/** 分支同步网关，includeSubProcess 为真时含内嵌子流程中的 */
	public List<IBpmNodeDefine> getInclusiveGateways(boolean includeSubProcess) {
		return getNodesByType(NodeType.INCLUSIVEGATEWAY, includeSubProcess);
	}

	/** 同步网关，includeSubProcess 为真时含内嵌子流程中的 */
	public List<IBpmNodeDefine> getParallelGateways(boolean includeSubProcess) {
		return getNodesByType(NodeType.PARALLELGATEWAY, includeSubProcess);
	}

	/**
	 * Works depth-first, and each node is tested before the children of its sub-process. With
	 * nodes [A parallel, S sub-process holding B parallel], getParallelGateways(true) gives [A, B]
	 * and getParallelGateways(false) gives [A].
	 */
	private List<IBpmNodeDefine> getNodesByType(NodeType type, boolean includeSubProcess) {
		List<IBpmNodeDefine> list = new ArrayList<IBpmNodeDefine>();
		for (IBpmNodeDefine node : bpmNodeDefineList) {
			if (type.equals(node.getType())) {
				list.add(node);
			}
			if (includeSubProcess && node instanceof SubProcNodeDefine) {
				// The child definition must be a BpmProcDefine or this cast throws
				// ClassCastException; a null child is skipped.
				BpmProcDefine child = (BpmProcDefine) ((SubProcNodeDefine) node).getBpmChildProcDefine();
				if (child != null) {
					list.addAll(child.getNodesByType(type, true));
				}
			}
		}
		return list;
	}
}
