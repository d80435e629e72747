/*
 * Loads the business data object that belongs to a process instance.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/** 流程业务数据服务 */
public interface BpmBoService {
	IDataObject getDataByInst(IBpmProcInst inst);
}
