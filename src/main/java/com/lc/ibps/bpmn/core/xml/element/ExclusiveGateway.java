package com.lc.ibps.bpmn.core.xml.element;

/** 排他网关 */
public class ExclusiveGateway extends FlowElement {
}
