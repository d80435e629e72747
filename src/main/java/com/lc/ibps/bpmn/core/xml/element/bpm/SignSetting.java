package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 会签设置（内容未读取） */
@XmlRootElement(name = "signSetting")
public class SignSetting {
}
