package com.lc.ibps.bpmn.core.xml.element;

/** 服务任务 */
public class ServiceTask extends FlowElement {
}
