/*
 * Domain object for process instances. It updates status for one instance or a list of instances
 * and copies an instance to the history table, each by a single DAO call.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 流程实例 */
@Service
@Scope("prototype")
public class BpmInst extends AbstractDomain<String, BpmInstPo> {
	@Resource
	private BpmInstDao bpmInstDao;

	@Override
	protected void init() {
		setDao(bpmInstDao);
	}

	/** 更新实例状态（调用方传入的可能是实例ID） */
	public void updateStatusByBpmnInstanceId(String instId, String status, String userId, String reason) {
		bpmInstDao.updateStatusByBpmnInstanceId(instId, status, userId, reason);
	}

	public void updateStatusByInstanceIds(List<String> instIds, String status, String userId, String reason) {
		// Passes the whole id list, with one status, user and reason, to the DAO in a single call.
		bpmInstDao.updateStatusByInstanceIds(instIds, status, userId, reason);
	}

	/** 实例复制到历史表 */
	public void createHistory(String instId) {
		bpmInstDao.createHistory(instId);
	}
}
