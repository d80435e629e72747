package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

/** 会签投票查询DAO */
public interface BpmTaskSignQueryDao extends IQueryDao<String, BpmTaskSignPo> {
}
