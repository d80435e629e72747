package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/** 流程定义写DAO */
public interface BpmDefineDao extends IDao<String, BpmDefinePo> {
}
