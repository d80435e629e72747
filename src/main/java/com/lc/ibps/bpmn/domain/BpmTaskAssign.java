/*
 * Domain object for task assignee rows. init passes the DAO to the base class, and delByInst
 * removes the rows of the listed instances in one DAO call.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 任务执行人 */
@Service
@Scope("prototype")
public class BpmTaskAssign extends AbstractDomain<String, BpmTaskAssignPo> {
	@Resource
	private BpmTaskAssignDao bpmTaskAssignDao;

	@Override
	protected void init() {
		setDao(bpmTaskAssignDao);
	}

	public void delByInst(List<String> instIds) {
		bpmTaskAssignDao.delByInst(instIds);
	}
}
