package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmBusRelRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BpmBoServiceImpl implements BpmBoService {
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmBusRelRepository bpmBusRelRepository;
	@Resource
	private IBoInstanceService boInstanceService;

	// 实例主业务关联的已存数据，无则为该业务对象的空数据
	@Override
	public IDataObject getDataByInst(IBpmProcInst inst) {
		ProcBoDefine bo = ((BpmProcExtendDefine) bpmDefineReader.getBpmProcDefine(inst.getProcDefId()).getBpmProcExtendDefine()).getBoDefine();
		if (bo == null) {
			return boInstanceService.createDataObject(null, null, null);
		}
		for (BpmBusRelPo rel : bpmBusRelRepository.getByInst(((BpmInstPo) inst).getId())) {
			IDataObject data = Integer.valueOf(1).equals(rel.getIsMain()) ? boInstanceService.getDataObject(bo.getKey(), rel.getBusinesskey()) : null;
			if (data != null) {
				return data;
			}
		}
		return boInstanceService.createDataObject(bo.getKey(), bo.getVersion(), null);
	}
}
