package com.lc.ibps.bpmn.core.xml.element;

/** 同步网关 */
public class ParallelGateway extends FlowElement {
}
