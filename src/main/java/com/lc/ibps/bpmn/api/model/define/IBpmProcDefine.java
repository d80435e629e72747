/*
 * A parsed process definition that exposes its node list and its extension definition.
 */
package com.lc.ibps.bpmn.api.model.define;

import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.List;

/** 解析后的流程定义 */
public interface IBpmProcDefine {
	List<IBpmNodeDefine> getBpmNodeDefineList();

	IBpmProcExtendDefine getBpmProcExtendDefine();
}
