package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

/** 执行顺序写DAO */
public interface BpmExecSeqDao extends IDao<String, BpmExecSeqPo> {
}
