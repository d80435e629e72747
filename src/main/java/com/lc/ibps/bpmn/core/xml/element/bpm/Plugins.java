package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 插件设置（内容未读取） */
@XmlRootElement(name = "plugins")
public class Plugins {
}
