/*
 * Builds a process definition model from parsed BPMN. handleBpmProcDefine copies the process-level
 * attributes, business object and global form into the definition's extend settings. It then calls
 * handleNodes, which turns each flow element into a node, links the nodes along sequence flows and
 * stores them in XML order. createNode picks the node class by element kind and recurses through
 * handleNodes for embedded subprocesses. The only shared data is the static class-to-type table,
 * which is filled once at class load.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.form.BpmForm;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.node.BaseBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.JumpRule;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.CallActivity;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.EndEvent;
import com.lc.ibps.bpmn.core.xml.element.ExclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.ExtensionElements;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.InclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.ParallelGateway;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.ReceiveTask;
import com.lc.ibps.bpmn.core.xml.element.ScriptTask;
import com.lc.ibps.bpmn.core.xml.element.SequenceFlow;
import com.lc.ibps.bpmn.core.xml.element.ServiceTask;
import com.lc.ibps.bpmn.core.xml.element.StartEvent;
import com.lc.ibps.bpmn.core.xml.element.SubProcess;
import com.lc.ibps.bpmn.core.xml.element.UserTask;
import com.lc.ibps.bpmn.core.xml.element.bpm.Attributes;
import com.lc.ibps.bpmn.core.xml.element.bpm.BoDefine;
import com.lc.ibps.bpmn.core.xml.element.bpm.GlobalForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRules;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

/**
 * 把 bpmn 流程转为流程定义对象：节点（按流向连接进出）、节点属性、跳转规则、流程扩展设置、内嵌子流程。
 */
public enum BpmProcDefineHandler {
	/**
	 * Single instance with no fields of its own, so each call works only on its arguments.
	 */
	INSTANCE;

	/**
	 * Keys are exact runtime classes, so a class not listed here, including a subclass of a listed
	 * one, yields a null node type.
	 */
	private static final Map<Class<?>, NodeType> TYPES = new HashMap<Class<?>, NodeType>();
	static {
		TYPES.put(StartEvent.class, NodeType.START);
		TYPES.put(EndEvent.class, NodeType.END);
		TYPES.put(UserTask.class, NodeType.USERTASK);
		TYPES.put(SubProcess.class, NodeType.SUBPROCESS);
		TYPES.put(CallActivity.class, NodeType.CALLACTIVITY);
		TYPES.put(ExclusiveGateway.class, NodeType.EXCLUSIVEGATEWAY);
		TYPES.put(ParallelGateway.class, NodeType.PARALLELGATEWAY);
		TYPES.put(InclusiveGateway.class, NodeType.INCLUSIVEGATEWAY);
		TYPES.put(ScriptTask.class, NodeType.SCRIPTTASK);
		TYPES.put(ServiceTask.class, NodeType.SERVICETASK);
		TYPES.put(ReceiveTask.class, NodeType.RECEIVETASK);
	}

	public void handleBpmProcDefine(BpmProcDefine bpmProcDefine, Definitions definitions, Process process) {
		ExtensionElements ext = BpmnXmlUtil.getExtensionElements(process);
		// 流程属性
		Attributes attrs = BpmnXmlUtil.getAttributes(ext);
		if (attrs != null) {
			// Precondition: getBpmProcExtendDefine() must already return an object, because all
			// three settings blocks write into it. Each block runs only when its element is
			// present, so a missing setting leaves the extend define unchanged.
			BpmDefineAttributes da = bpmProcDefine.getBpmProcExtendDefine().getExtendAttributes();
			// parseBoolean turns a missing attribute, or any text other than "true" in any case,
			// into false, so these flags are never null; for example "TRUE" gives true and "yes"
			// gives false.
			da.setAllowTransTo(Boolean.parseBoolean(attrs.get("allowTransTo")));
			da.setSkipFirstNode(Boolean.parseBoolean(attrs.get("skipFirstNode")));
			da.setSkipExecutorEmpty(Boolean.parseBoolean(attrs.get("skipExecutorEmpty")));
			da.setPrevHandler(attrs.get("prevHandler"));
			da.setPostHandler(attrs.get("postHandler"));
		}
		// 业务对象
		BoDefine bo = BpmnXmlUtil.getBoDefine(ext);
		if (bo != null) {
			ProcBoDefine boDefine = new ProcBoDefine();
			boDefine.setKey(bo.getKey());
			boDefine.setVersion(bo.getVersion());
			boDefine.setSaveTable(bo.isSaveTable());
			bpmProcDefine.getBpmProcExtendDefine().setBoDefine(boDefine);
		}
		// 全局表单
		GlobalForm gf = BpmnXmlUtil.getGlobalForm(ext);
		if (gf != null) {
			BpmForm form = new BpmForm();
			form.setType(FormCategory.get(gf.getType()));
			form.setKey(gf.getKey());
			bpmProcDefine.getBpmProcExtendDefine().setGlobalForm(form);
		}
		// Nodes are built last, after the extend settings are filled, so subprocess definitions
		// created during this call receive the completed settings.
		handleNodes(bpmProcDefine, process.getFlowElement());
	}

	/** 生成节点并按流向连接 */
	private void handleNodes(BpmProcDefine bpmProcDefine, List<JAXBElement<? extends FlowElement>> flowElements) {
		// Nodes go into a LinkedHashMap keyed by element id, so the final list follows document
		// order. A repeated id replaces the earlier node but keeps the first position. Only ids
		// that the element map resolves become nodes.
		Map<String, FlowElement> elements = BpmnXmlUtil.getFlowElementMap(flowElements);
		Map<String, BaseBpmNodeDefine> nodes = new LinkedHashMap<String, BaseBpmNodeDefine>();
		// 按xml中的顺序
		for (JAXBElement<? extends FlowElement> jaxb : flowElements) {
			FlowElement ele = elements.get(jaxb.getValue().getId());
			if (ele != null) {
				// For a subprocess, createNode recurses into handleNodes, so the child definition
				// is complete before this node is stored.
				nodes.put(ele.getId(), createNode(bpmProcDefine, ele));
			}
		}
		// Flows are linked only after every node exists, so a flow may point to an element that
		// appears later in the XML. A flow whose source or target has no node at this level, such
		// as one reaching into a subprocess, is skipped. Each kept flow adds the target to the
		// source's outgoing list and the source to the target's incoming list.
		for (SequenceFlow flow : BpmnXmlUtil.getSequenceFlowList(flowElements)) {
			BaseBpmNodeDefine source = nodes.get(flow.getSourceRef());
			BaseBpmNodeDefine target = nodes.get(flow.getTargetRef());
			if (source != null && target != null) {
				source.getOutgoingNodeList().add(target);
				target.getIncomeNodeList().add(source);
			}
		}
		bpmProcDefine.setBpmNodeDefineList(new ArrayList<IBpmNodeDefine>(nodes.values()));
	}

	private BaseBpmNodeDefine createNode(BpmProcDefine bpmProcDefine, FlowElement ele) {
		NodeType type = TYPES.get(ele.getClass());
		BaseBpmNodeDefine node;
		if (ele instanceof UserTask) {
			// 多实例用户任务为会签节点
			UserTaskNodeDefine userNode = new UserTaskNodeDefine();
			// Any non-null multi-instance setting switches the node to a SignNodeDefine and
			// overrides the type with SIGNTASK. The jump rules below are added to whichever object
			// is current.
			if (((UserTask) ele).getMultiInstanceLoopCharacteristics() != null) {
				userNode = new SignNodeDefine();
				type = NodeType.SIGNTASK;
			}
			TransformRules rules = BpmnXmlUtil.getTransRules(ele);
			if (rules != null) {
				for (TransformRules.TransformRule rule : rules.getTransformRule()) {
					JumpRule jumpRule = new JumpRule();
					jumpRule.setName(rule.getName());
					jumpRule.setTargetNode(rule.getTargetNode());
					jumpRule.setCondition(rule.getCondition());
					userNode.getJumpRuleList().add(jumpRule);
				}
			}
			node = userNode;
		} else if (ele instanceof SubProcess) {
			// 内嵌子流程：子定义共用主流程的扩展设置
			BpmProcDefine child = new BpmProcDefine();
			// The child keeps the parent's definition id, but takes the subprocess element's id as
			// its key and the element's name as its name.
			child.setProcDefineId(bpmProcDefine.getProcDefineId());
			child.setProcDefineKey(ele.getId());
			child.setProcDefineName(ele.getName());
			child.setBpmProcExtendDefine(bpmProcDefine.getBpmProcExtendDefine());
			handleNodes(child, ((SubProcess) ele).getFlowElement());
			SubProcNodeDefine subNode = new SubProcNodeDefine();
			subNode.setBpmChildProcDefine(child);
			node = subNode;
		} else {
			node = new BaseBpmNodeDefine();
		}
		node.setNodeId(ele.getId());
		node.setName(ele.getName());
		node.setType(type);
		// 节点属性；作为子流程时按父流程定义KEY（parentDefKey）设置的另存
		Attributes local = null;
		// A missing extension block is treated as an empty list. Entries that are not Attributes
		// objects are ignored.
		for (Object any : ele.getExtensionElements() == null ? new ArrayList<Object>() : ele.getExtensionElements().getAny()) {
			String parentDefKey = any instanceof Attributes ? ((Attributes) any).get("parentDefKey") : null;
			// An Attributes entry that carries parentDefKey is stored under that key; for example,
			// parentDefKey="p1" puts its values under "p1" in the node's parent properties.
			if (parentDefKey != null) {
				node.getParentProperties().put(parentDefKey, toNodeAttributes((Attributes) any));
			} else if (any instanceof Attributes && local == null) {
				local = (Attributes) any;
			}
		}
		// When there is no local Attributes entry, the node still gets a new, empty NodeAttributes
		// rather than null.
		node.setLocalProperties(toNodeAttributes(local));
		return node;
	}

	/** 节点属性，未设置的布尔值为空 */
	private NodeAttributes toNodeAttributes(Attributes attrs) {
		NodeAttributes props = new NodeAttributes();
		if (attrs != null) {
			// toBoolean keeps a missing attribute as null, so unset can be told apart from false:
			// absent gives null, "true" gives true, "no" gives false.
			props.setAllowExecutorEmpty(toBoolean(attrs.get("allowExecutorEmpty")));
			props.setSkipExecutorEmpty(toBoolean(attrs.get("skipExecutorEmpty")));
			props.setRejectType(attrs.get("rejectType"));
			props.setRejectSection(attrs.get("rejectSection"));
			props.setPrevHandler(attrs.get("prevHandler"));
			props.setPostHandler(attrs.get("postHandler"));
		}
		return props;
	}

	private Boolean toBoolean(String value) {
		return value == null ? null : Boolean.valueOf(value);
	}
}
