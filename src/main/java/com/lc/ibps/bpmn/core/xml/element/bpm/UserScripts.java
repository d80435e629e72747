package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 用户脚本设置（内容未读取） */
@XmlRootElement(name = "userScripts")
public class UserScripts {
}
