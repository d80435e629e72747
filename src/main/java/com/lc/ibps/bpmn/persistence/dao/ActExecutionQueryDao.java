package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

/** 引擎执行查询DAO */
public interface ActExecutionQueryDao extends IQueryDao<String, ActExecutionPo> {
}
