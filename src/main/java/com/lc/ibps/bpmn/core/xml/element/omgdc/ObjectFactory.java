package com.lc.ibps.bpmn.core.xml.element.omgdc;

import javax.xml.bind.annotation.XmlRegistry;

/** omgdc 命名空间（不读取其中内容） */
@XmlRegistry
public class ObjectFactory {
}
