package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.DataObjectHandler;

import org.springframework.stereotype.Service;

@Service
public class DataObjectHandlerImpl implements DataObjectHandler {
	// 保存前：无主键的业务数据以实例的业务主键为主键
	@Override
	public void handSaveData(IBpmProcInst inst, IDataObject data) {
		if (StringUtil.isEmpty(data.getId())) {
			data.setId(inst.getBizKey());
		}
	}
}
