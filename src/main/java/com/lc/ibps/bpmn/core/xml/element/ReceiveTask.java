package com.lc.ibps.bpmn.core.xml.element;

/** 接收任务 */
public class ReceiveTask extends FlowElement {
}
