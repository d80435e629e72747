/*
 * Checks that saving form-opinion settings through the handler bean rewrites the stored definition
 * XML. A definition is saved, two opinions are written, then they are read back by parsing the
 * stored XML. The test also checks that saving replaces the reader's cached definition, and that
 * saving an empty list removes the opinions.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.define.IBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormOpinions;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** 表单意见设置写入已保存的定义XML */
public class FormOpinionsBpmnNodeXmlHandlerTest extends BpmTestSupport {
	@Resource(name = "formOpinionsBpmnNodeXmlHandler")
	private IBpmnNodeXmlHandler<List<ProcFormOpinion>> handler;
	@Resource
	private IBpmDefineReader reader;
	@Resource
	private BpmDefineXmlRepository bpmDefineXmlRepository;

	@Test
	public void saveFormOpinions() throws Exception {
		String defId = saveDefine(xml("/bpmn-define.xml"));
		// Loaded before the save so the later assertNotSame shows the cached object was replaced.
		IBpmProcDefine cached = reader.getBpmProcDefine(defId);
		// The first opinion has a null hide flag and is expected to read back as true; the
		// explicit false stays false.
		handler.saveBpmnNodeXml(defId, Arrays.asList(opinion("会签意见", "sign", null), opinion("审批意见", "apply", false)));
		List<FormOpinions.FormOpinion> list = opinions(defId).getFormOpinion();
		assertEquals(2, list.size());
		assertEquals("会签意见", list.get(0).getName());
		assertEquals("sign", list.get(0).getNodeId());
		assertTrue(list.get(0).getBpmOpinionHide());
		assertEquals("apply", list.get(1).getNodeId());
		assertFalse(list.get(1).getBpmOpinionHide());
		assertNotSame(cached, reader.getBpmProcDefine(defId));
		// An empty list is expected to remove the opinions element entirely, so the parse yields
		// null rather than an empty list.
		handler.saveBpmnNodeXml(defId, Collections.<ProcFormOpinion> emptyList());
		assertNull(opinions(defId));
	}

	private static ProcFormOpinion opinion(String name, String nodeId, Boolean hide) {
		ProcFormOpinion opinion = new ProcFormOpinion();
		opinion.setName(name);
		opinion.setNodeId(nodeId);
		opinion.setBpmOpinionHide(hide);
		return opinion;
	}

	/**
	 * Parses the XML as stored in the repository, not the reader's cached object, so the
	 * assertions see exactly what the handler wrote.
	 */
	private FormOpinions opinions(String defId) throws Exception {
		String xml = bpmDefineXmlRepository.get(defId).getBpmnXml();
		return BpmnXmlUtil.getFormOpinions(BpmnXmlUtil.getProcess(BpmnXmlUtil.getDefinitionsByXml(xml)).getExtensionElements());
	}
}
