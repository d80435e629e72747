/*
 * Tells JAXB which XML tags map to which element classes. Every tag is declared in one BPMN model
 * namespace. rootElement and flowElement act as heads, and process and each node and flow tag are
 * declared as substitutes of one head, so a field that references the head accepts any of them.
 * For example, a userTask tag inside a process unmarshals to a JAXBElement named userTask holding
 * a UserTask. That element lands in Process.flowElement, and the handler later maps it to a node
 * type.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/** BPMN 元素注册：definitions 根元素、rootElement 和 flowElement 两个替换组 */
@XmlRegistry
public class ObjectFactory {
	/**
	 * Namespace used by every declaration here and by the element references in the model classes,
	 * so tags from any other namespace do not match these declarations.
	 */
	public static final String NS = "http://www.omg.org/spec/BPMN/20100524/MODEL";

	/**
	 * Builds a JAXBElement tagged with the given local name in NS; the null scope makes it a
	 * global element.
	 */
	private static <T> JAXBElement<T> e(String name, Class<T> clazz, T value) {
		return new JAXBElement<T>(new QName(NS, name), clazz, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "definitions")
	public JAXBElement<Definitions> createDefinitions(Definitions v) {
		return e("definitions", Definitions.class, v);
	}

	/**
	 * Head for top-level elements; Definitions.rootElement references it.
	 */
	@XmlElementDecl(namespace = NS, name = "rootElement")
	public JAXBElement<RootElement> createRootElement(RootElement v) {
		return e("rootElement", RootElement.class, v);
	}

	/**
	 * process substitutes for rootElement, which lets it appear in Definitions.rootElement.
	 */
	@XmlElementDecl(namespace = NS, name = "process", substitutionHeadNamespace = NS, substitutionHeadName = "rootElement")
	public JAXBElement<Process> createProcess(Process v) {
		return e("process", Process.class, v);
	}

	/**
	 * Head for everything inside a process or subprocess; their flowElement lists reference it.
	 */
	@XmlElementDecl(namespace = NS, name = "flowElement")
	public JAXBElement<FlowElement> createFlowElement(FlowElement v) {
		return e("flowElement", FlowElement.class, v);
	}

	/**
	 * Sequence flows join the same flowElement group as nodes, so they arrive in the same list as
	 * the nodes.
	 */
	@XmlElementDecl(namespace = NS, name = "sequenceFlow", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<SequenceFlow> createSequenceFlow(SequenceFlow v) {
		return e("sequenceFlow", SequenceFlow.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "startEvent", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<StartEvent> createStartEvent(StartEvent v) {
		return e("startEvent", StartEvent.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "endEvent", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<EndEvent> createEndEvent(EndEvent v) {
		return e("endEvent", EndEvent.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "exclusiveGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ExclusiveGateway> createExclusiveGateway(ExclusiveGateway v) {
		return e("exclusiveGateway", ExclusiveGateway.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "parallelGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ParallelGateway> createParallelGateway(ParallelGateway v) {
		return e("parallelGateway", ParallelGateway.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "inclusiveGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<InclusiveGateway> createInclusiveGateway(InclusiveGateway v) {
		return e("inclusiveGateway", InclusiveGateway.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "userTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<UserTask> createUserTask(UserTask v) {
		return e("userTask", UserTask.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "serviceTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ServiceTask> createServiceTask(ServiceTask v) {
		return e("serviceTask", ServiceTask.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "scriptTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ScriptTask> createScriptTask(ScriptTask v) {
		return e("scriptTask", ScriptTask.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "receiveTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ReceiveTask> createReceiveTask(ReceiveTask v) {
		return e("receiveTask", ReceiveTask.class, v);
	}

	@XmlElementDecl(namespace = NS, name = "callActivity", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<CallActivity> createCallActivity(CallActivity v) {
		return e("callActivity", CallActivity.class, v);
	}

	/**
	 * subProcess is itself a flow element and has its own flowElement list, so subprocesses can
	 * nest to any depth.
	 */
	@XmlElementDecl(namespace = NS, name = "subProcess", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<SubProcess> createSubProcess(SubProcess v) {
		return e("subProcess", SubProcess.class, v);
	}
}
