package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 子流程表单设置（内容未读取） */
@XmlRootElement(name = "subProcessForm")
public class SubProcessForm {
}
