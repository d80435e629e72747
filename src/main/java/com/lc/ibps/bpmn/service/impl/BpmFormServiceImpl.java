package com.lc.ibps.bpmn.service.impl;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BpmFormServiceImpl implements BpmFormService {
	@Resource
	private IBpmDefineReader bpmDefineReader;

	// 表单选项：全局表单、节点、实例业务主键
	@Override
	public void setFormOptions(IbpsTaskFinishCmd cmd, String procDefId, String nodeId, IBpmProcInst inst) {
		BpmProcExtendDefine define = (BpmProcExtendDefine) bpmDefineReader.getBpmProcDefine(procDefId).getBpmProcExtendDefine();
		cmd.setFormOptions(JsonNodeFactory.instance.objectNode().put("formKey", define.getGlobalForm().getKey()).put("procDefId", procDefId)
				.put("nodeId", nodeId).put("nodeName", bpmDefineReader.getNode(procDefId, nodeId).getName()).put("bizKey", inst.getBizKey()).toString());
	}
}
