package com.lc.ibps.bpmn.core.xml.element;

/** 外部子流程 */
public class CallActivity extends FlowElement {
}
