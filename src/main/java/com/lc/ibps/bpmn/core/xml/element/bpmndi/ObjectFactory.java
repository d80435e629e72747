package com.lc.ibps.bpmn.core.xml.element.bpmndi;

import javax.xml.bind.annotation.XmlRegistry;

/** bpmndi 命名空间（不读取其中内容） */
@XmlRegistry
public class ObjectFactory {
}
