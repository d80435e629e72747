/*
 * Fetches the BPMN XML record for a process definition by that definition's id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

/** 流程定义XML仓库，主键即定义ID */
public interface BpmDefineXmlRepository {
	BpmDefineXmlPo get(String defId);
}
