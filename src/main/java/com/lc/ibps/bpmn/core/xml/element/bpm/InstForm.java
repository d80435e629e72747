package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 流程实例表单设置（内容未读取） */
@XmlRootElement(name = "instForm")
public class InstForm {
}
