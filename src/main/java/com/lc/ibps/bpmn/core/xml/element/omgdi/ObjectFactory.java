package com.lc.ibps.bpmn.core.xml.element.omgdi;

import javax.xml.bind.annotation.XmlRegistry;

/** omgdi 命名空间（不读取其中内容） */
@XmlRegistry
public class ObjectFactory {
}
