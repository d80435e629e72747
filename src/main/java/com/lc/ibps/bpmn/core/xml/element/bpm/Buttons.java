package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 按钮设置（内容未读取） */
@XmlRootElement(name = "buttons")
public class Buttons {
}
