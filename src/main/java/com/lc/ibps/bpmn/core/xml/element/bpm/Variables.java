package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 流程变量设置（内容未读取） */
@XmlRootElement(name = "variables")
public class Variables {
}
