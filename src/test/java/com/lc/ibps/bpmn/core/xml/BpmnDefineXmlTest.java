/*
 * Tests the BPMN XML layer without a Spring context. The resource is read once into a static
 * field, parsed by the BpmnXmlUtil helpers, turned into a definition object by the handler
 * singleton, and passed to the reader's gateway checks. checkGateways makes invalid variants by
 * retyping one parallel or inclusive gateway as exclusive, leaving its partner unpaired. Each
 * variant must raise a BaseException whose message names the part to check.
 */
package com.lc.ibps.bpmn.core.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.JumpRule;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.BpmProcDefineHandler;
import com.lc.ibps.bpmn.core.engine.def.reader.DefaultBpmDefineReader;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.ReceiveTask;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormOpinions;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** 流程定义xml：JAXB 解析、定义对象、网关检查 */
public class BpmnDefineXmlTest {
	/**
	 * Loaded at class initialisation through the static helper, so every test shares one copy of
	 * the text.
	 */
	private static final String xml = BpmTestSupport.xml("/bpmn-define.xml");

	@Test
	public void parseXml() throws Exception {
		Process process = BpmnXmlUtil.getProcess(BpmnXmlUtil.getDefinitionsByXml(xml));
		assertEquals("leave", process.getId());
		Map<String, FlowElement> nodes = BpmnXmlUtil.getFlowElementMap(process.getFlowElement());
		assertEquals(11, nodes.size());
		// 类型为 message 的服务任务转为接收任务
		assertTrue(nodes.get("notify") instanceof ReceiveTask);
		assertEquals(11, BpmnXmlUtil.getSequenceFlowList(process.getFlowElement()).size());
		assertEquals("forbidden", BpmnXmlUtil.getAttributes(nodes.get("apply")).get("rejectType"));
		// approve has no extension attributes, so the helper returns null, not an empty map.
		assertNull(BpmnXmlUtil.getAttributes(nodes.get("approve")));
		// Process-level extension elements hold attributes too and are read the same way as a
		// node's.
		assertEquals("leaveHandler.prev", BpmnXmlUtil.getAttributes(process.getExtensionElements()).get("prevHandler"));
		FormOpinions opinions = BpmnXmlUtil.getFormOpinions(process.getExtensionElements());
		assertEquals("approve", opinions.getFormOpinion().get(0).getNodeId());
		assertFalse(opinions.getFormOpinion().get(0).getBpmOpinionHide());
	}

	@Test
	public void handleProcDefine() throws Exception {
		Definitions definitions = BpmnXmlUtil.getDefinitionsByXml(xml);
		BpmProcDefine define = new BpmProcDefine();
		// Fills the empty define in place from the parsed definitions and its process.
		BpmProcDefineHandler.INSTANCE.handleBpmProcDefine(define, definitions, BpmnXmlUtil.getProcess(definitions));
		Map<String, IBpmNodeDefine> nodes = new HashMap<String, IBpmNodeDefine>();
		// Indexes nodes by id; with duplicate ids, only the last node would be kept.
		for (IBpmNodeDefine node : define.getBpmNodeDefineList()) {
			nodes.put(node.getNodeId(), node);
		}
		assertEquals(NodeType.SIGNTASK, nodes.get("sign").getType());
		assertEquals(NodeType.RECEIVETASK, nodes.get("notify").getType());
		assertEquals(2, nodes.get("fork").getOutgoingNodeList().size());
		// Same object, not an equal copy: the handler links neighbouring nodes by reference.
		assertSame(nodes.get("apply"), nodes.get("fork").getIncomeNodeList().get(0));
		IBpmNodeDefine apply = nodes.get("apply");
		assertTrue(apply.getLocalProperties().isAllowExecutorEmpty());
		// An attribute left out of the XML stays null instead of defaulting to false.
		assertNull(apply.getLocalProperties().isSkipExecutorEmpty());
		JumpRule rule = ((UserTaskNodeDefine) apply).getJumpRuleList().get(0);
		assertEquals("sign", rule.getTargetNode());
		assertEquals("#amount > 1000", rule.getCondition());
		// The embedded subprocess gets its own child definition holding its 8 nodes.
		assertEquals(8, ((SubProcNodeDefine) nodes.get("sub")).getBpmChildProcDefine().getBpmNodeDefineList().size());
		BpmProcExtendDefine extend = define.getBpmProcExtendDefine();
		assertTrue(extend.getExtendAttributes().isAllowTransTo() && extend.getExtendAttributes().isSkipExecutorEmpty());
		assertEquals(Integer.valueOf(2), extend.getBoDefine().getVersion());
		assertTrue(extend.getBoDefine().isSaveTable());
		assertEquals(FormCategory.INNER, extend.getGlobalForm().getType());
		// Inclusive gateways with true count 4, more than the main process's two (iFork, iJoin).
		assertEquals(2, define.getParallelGateways(false).size());
		assertEquals(4, define.getInclusiveGateways(true).size());
	}

	@Test
	public void checkGateways() {
		DefaultBpmDefineReader reader = new DefaultBpmDefineReader();
		// The unmodified resource must pass both checks without throwing.
		reader.checkParallelGateway(xml);
		reader.checkInclusiveGateway(xml);
		assertCheckFails(reader, true, unpair("parallelGateway", "join"), "主流程同步网关");
		assertCheckFails(reader, true, unpair("parallelGateway", "subJoin"), "内嵌子流程同步网关");
		assertCheckFails(reader, false, unpair("inclusiveGateway", "iJoin"), "主流程分支同步网关");
		assertCheckFails(reader, false, unpair("inclusiveGateway", "subIJoin"), "内嵌子流程分支同步网关");
	}

	/**
	 * Rewrites only the start of the matching opening tag. An id that does not occur leaves the
	 * XML unchanged, and the check would then not throw.
	 */
	private static String unpair(String type, String id) {
		return xml.replace("<" + type + " id=\"" + id + "\"", "<exclusiveGateway id=\"" + id + "\"");
	}

	/**
	 * fail throws AssertionError, which the BaseException catch does not swallow. The expected
	 * message must contain the check prefix followed by the given part name.
	 */
	private static void assertCheckFails(DefaultBpmDefineReader reader, boolean parallel, String bpmnXml, String message) {
		try {
			if (parallel) {
				reader.checkParallelGateway(bpmnXml);
			} else {
				reader.checkInclusiveGateway(bpmnXml);
			}
			fail("应抛出异常：" + message);
		} catch (BaseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("请检查" + message));
		}
	}
}
