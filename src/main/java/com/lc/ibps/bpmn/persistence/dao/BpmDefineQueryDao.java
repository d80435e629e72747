package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/** 流程定义查询DAO */
public interface BpmDefineQueryDao extends IQueryDao<String, BpmDefinePo> {
	/** 按定义KEY取最新保存的定义 */
	BpmDefinePo getByDefKey(String defKey);
}
