package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

/** 流程定义XML查询DAO */
public interface BpmDefineXmlQueryDao extends IQueryDao<String, BpmDefineXmlPo> {
}
