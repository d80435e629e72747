package com.lc.ibps.bpmn.core.xml.element;

/** 分支同步网关 */
public class InclusiveGateway extends FlowElement {
}
