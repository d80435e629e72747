/*
 * Spring prototype domain object for engine executions. init hands the injected DAO to the base
 * class, and delByInstList removes the executions of the given instance ids in one DAO call.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 引擎执行 */
@Service
@Scope("prototype")
public class ActExecution extends AbstractDomain<String, ActExecutionPo> {
	@Resource
	private ActExecutionDao actExecutionDao;

	@Override
	protected void init() {
		setDao(actExecutionDao);
	}

	/** 删除实例的引擎执行 */
	public void delByInstList(List<String> instIds) {
		actExecutionDao.delByInstList(instIds);
	}
}
