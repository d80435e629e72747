package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.string.StringUtil;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** 流程定义xml工具 */
public class BpmDefineXmlUtil {

	/**
	 * 替换流程（id 为 multiDefId，为空时取第一个流程）extensionElements 下名为 tagName 的元素，
	 * fragmentXml 为空时删除该元素；返回新的xml
	 */
	public static String buildNewXml(String bpmnXml, String fragmentXml, String multiDefId, String tagName) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(bpmnXml)));
			Element process = null;
			NodeList processes = doc.getElementsByTagNameNS("*", "process");
			for (int i = 0; i < processes.getLength() && process == null; i++) {
				Element p = (Element) processes.item(i);
				if (StringUtil.isEmpty(multiDefId) || multiDefId.equals(p.getAttribute("id"))) {
					process = p;
				}
			}
			if (process == null) {
				return bpmnXml;
			}
			Element ext = child(process, "extensionElements");
			if (ext == null) {
				if (StringUtil.isEmpty(fragmentXml)) {
					return bpmnXml;
				}
				ext = doc.createElementNS(process.getNamespaceURI(), "extensionElements");
				ext.setPrefix(process.getPrefix());
				// 放在 documentation 之后、其它子元素之前
				Node ref = process.getFirstChild();
				while (ref != null && (!(ref instanceof Element) || "documentation".equals(ref.getLocalName()))) {
					ref = ref.getNextSibling();
				}
				process.insertBefore(ext, ref);
			}
			for (Element old = child(ext, tagName); old != null; old = child(ext, tagName)) {
				ext.removeChild(old);
			}
			if (StringUtil.isNotEmpty(fragmentXml)) {
				Document frag = builder.parse(new InputSource(new StringReader(fragmentXml)));
				ext.appendChild(doc.importNode(frag.getDocumentElement(), true));
			}
			doc.setXmlStandalone(true);
			StringWriter writer = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException("更新流程定义xml出错：" + e.getMessage(), e);
		}
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}
}
