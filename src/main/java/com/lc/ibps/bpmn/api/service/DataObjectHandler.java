/*
 * Receives a process instance together with its business data object so the data can be changed
 * before saving.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/** 业务数据保存前处理 */
public interface DataObjectHandler {
	void handSaveData(IBpmProcInst inst, IDataObject data);
}
