package com.lc.ibps.bpmn.core.xml.element.activiti;

import javax.xml.bind.annotation.XmlRegistry;

/** activiti 命名空间（不读取其中内容） */
@XmlRegistry
public class ObjectFactory {
}
