package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRootElement;

/** 子表权限设置（内容未读取） */
@XmlRootElement(name = "subTableRights")
public class SubTableRights {
}
