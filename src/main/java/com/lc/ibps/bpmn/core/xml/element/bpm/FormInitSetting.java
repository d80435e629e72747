package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 表单初始化设置（内容未读取） */
@XmlRootElement(name = "formInitSetting")
public class FormInitSetting {
}
