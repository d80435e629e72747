/*
 * Writes a definition's form opinion settings into its BPMN XML. genNewXml loads the definition by
 * id and passes its XML on. genNewXmlByBpmnXml serialises the opinion list into a bpm:formOpinions
 * element and hands it to BpmDefineXmlUtil.buildNewXml under the section name "formOpinions",
 * together with multiDefId.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

/**
 * 表单意见xml 实现
 * 
 *
 */
public class FormOpinionsBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<ProcFormOpinion>>{
	@Override
	protected String genNewXml(String currentDefId, String multiDefId, List<ProcFormOpinion> formOpinions) {
		IBpmDefine define = bpmDefineRepository.get(currentDefId);
		return this.genNewXmlByBpmnXml(define.getBpmnXml(),multiDefId,formOpinions);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String multiDefId, List<ProcFormOpinion> formOpinions) {
		String defopinions=buildOpinionsXml(formOpinions);
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, defopinions, multiDefId, "formOpinions");
	}
	
	/**
	 * 构建 formOpinions 下 formOpinion 节点
	 * 
	 * @param procFormOpinions
	 * @return
	 */
	private String buildOpinionsXml(List<ProcFormOpinion> procFormOpinions) {
		String xml = "";
		// A null or empty list yields "", which is passed on as the section content.
		if (BeanUtils.isEmpty(procFormOpinions)) {
			return xml;
		}
		try {
			XMLBuilder formOpinionsBuilder = XMLBuilder.create("bpm:formOpinions");
			formOpinionsBuilder.a("xmlns:bpm", "http://bpm.example/bpm");
			for (ProcFormOpinion fo : procFormOpinions) {
				// Each entry becomes one bpm:formOpinion child with name, nodeId and
				// bpmOpinionHide attributes. A null hide flag is written as "true".
				XMLBuilder selButtonBuilder = formOpinionsBuilder.e("bpm:formOpinion");
				selButtonBuilder.a("name", fo.getName());
				selButtonBuilder.a("nodeId", fo.getNodeId());
				selButtonBuilder.a("bpmOpinionHide", fo.getBpmOpinionHide()==null?"true":fo.getBpmOpinionHide().toString());
				// up() returns the cursor to the formOpinions element, so the next child is added
				// beside this one, not inside it.
				formOpinionsBuilder.up();
			}
			xml = formOpinionsBuilder.asString();
		} catch (Exception e) {
			// Any builder error is logged and "" is returned.
			logger.error(e.getMessage(), e);
		}
		return xml;
	}
}
