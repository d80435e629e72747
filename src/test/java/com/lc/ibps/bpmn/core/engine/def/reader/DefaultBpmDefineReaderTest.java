/*
 * Tests the definition reader on the test resource and on text-substituted variants of it. It
 * covers node lookup and types, start and end detection, nodes before a given node, cache
 * identity, and process versus node flags read through BpmnXmlUtil. Each variant is saved as its
 * own definition, so the original defId keeps its unmodified XML for the later assertions.
 */
package com.lc.ibps.bpmn.core.engine.def.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** 读取已保存的流程定义 */
public class DefaultBpmDefineReaderTest extends BpmTestSupport {
	@Resource
	private IBpmDefineReader reader;

	@Test
	public void readStoredDefine() {
		String xml = xml("/bpmn-define.xml");
		String defId = saveDefine(xml);
		// 11 flow nodes. The same count is asserted again after the other queries, showing they
		// leave the node list unchanged.
		assertEquals(11, reader.findNode(defId).size());
		assertEquals(NodeType.SIGNTASK, reader.getNode(defId, "sign").getType());
		assertEquals("subTask2", reader.getNode(defId, "subTask2").getNodeId());
		assertNull(reader.getNode(defId, "none"));
		// 第一个内嵌子流程含嵌套子流程时，仍找到第二个内嵌子流程的节点
		String nested = saveDefine(xml.replace("<endEvent id=\"subEnd\"/>", "<endEvent id=\"subEnd\"/><subProcess id=\"inner\"/>")
				.replace("<endEvent id=\"end\"/>", "<endEvent id=\"end\"/><subProcess id=\"sub2\"><userTask id=\"sub2Task\"/></subProcess>"));
		assertEquals("sub2Task", reader.getNode(nested, "sub2Task").getNodeId());
		assertEquals("start", reader.getStartEvent(defId).getNodeId());
		assertTrue(reader.isStartNode(defId, "apply"));
		assertFalse(reader.isStartNode(defId, "approve"));
		assertEquals(Arrays.asList("end"), ids(reader.findEndEvent(defId)));
		assertEquals(Arrays.asList("iFork", "iJoin"), ids(reader.findNodeByType(defId, NodeType.INCLUSIVEGATEWAY)));
		// findNodeWithoutSD is expected to return just these four task nodes, in this order.
		assertEquals(Arrays.asList("apply", "approve", "sign", "notify"), ids(reader.findNodeWithoutSD(defId)));
		assertEquals(11, reader.findNode(defId).size());
		// Nodes before notify, without start or end events, in the order the reader walks them.
		assertEquals(Arrays.asList("apply", "sign", "approve"), ids(reader.findNodeNoStartEndBehand(defId, "notify")));
		// 审批退回申请的连线成环
		String loop = saveDefine(xml.replace("<sequenceFlow id=\"f1\"", "<sequenceFlow id=\"f0\" sourceRef=\"approve\" targetRef=\"apply\"/><sequenceFlow id=\"f1\""));
		// With the approve-to-apply flow added the order changes. The cycle does not repeat nodes:
		// each of the three appears once.
		assertEquals(Arrays.asList("approve", "apply", "sign"), ids(reader.findNodeNoStartEndBehand(loop, "notify")));
		assertFalse(reader.isContainCallActivity(defId));
		// 缓存
		IBpmProcDefine cached = reader.getBpmProcDefine(defId);
		assertSame(cached, reader.getBpmProcDefine(defId));
		// The two-argument form with false returns a fresh object instead of the cached one.
		assertNotSame(cached, reader.getBpmProcDefine(defId, false));
		reader.cleanCache(defId);
		assertNotSame(cached, reader.getBpmProcDefine(defId));
		// An unknown definition id yields an empty list rather than an exception.
		assertTrue(reader.findNode("unknown").isEmpty());
		// 节点属性优先，未启用时取流程属性
		assertFalse(BpmnXmlUtil.isSkipFirstNode(defId));
		assertTrue(BpmnXmlUtil.isAllowEmptyIdentity(defId, "approve"));
		assertTrue(BpmnXmlUtil.isSkipExecutorEmpty(defId, "apply"));
		// Replaces the process-level allowTransTo and skipExecutorEmpty attributes with
		// skipFirstNode, and turns notify into a call activity.
		String other = saveDefine(xml.replace("allowTransTo=\"true\" skipExecutorEmpty=\"true\"", "skipFirstNode=\"true\"")
				.replace("<serviceTask id=\"notify\" name=\"通知\" activiti:type=\"message\"/>", "<callActivity id=\"notify\"/>"));
		assertTrue(reader.isContainCallActivity(other));
		assertTrue(BpmnXmlUtil.isSkipFirstNode(other));
		assertTrue(BpmnXmlUtil.isAllowEmptyIdentity(other, "apply"));
		assertFalse(BpmnXmlUtil.isAllowEmptyIdentity(other, "approve"));
		// With the process-level skipExecutorEmpty removed, apply now gives false, and an unknown
		// node id also gives false.
		assertFalse(BpmnXmlUtil.isSkipExecutorEmpty(other, "apply"));
		assertFalse(BpmnXmlUtil.isSkipExecutorEmpty(other, "none"));
	}

	private static List<String> ids(List<IBpmNodeDefine> nodes) {
		List<String> ids = new ArrayList<String>();
		for (IBpmNodeDefine node : nodes) {
			ids.add(node.getNodeId());
		}
		return ids;
	}
}
