package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 节点表单设置（内容未读取） */
@XmlRootElement(name = "form")
public class Form {
}
