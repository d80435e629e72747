/*
 * Domain object for approval records. It updates the status of records still waiting at an
 * instance node, archives an instance's records to history and deletes them by instance. Each
 * operation is a single DAO call, and init passes the DAO to the base class.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 流程审批记录 */
@Service
@Scope("prototype")
public class BpmApprove extends AbstractDomain<String, BpmApprovePo> {
	@Resource
	private BpmApproveDao bpmApproveDao;

	@Override
	protected void init() {
		setDao(bpmApproveDao);
	}

	/** 更新实例（节点）的待审批记录 */
	public void updStatusByWait(String instId, String nodeId, String status, String auditor) {
		bpmApproveDao.updStatusByWait(instId, nodeId, status, auditor);
	}

	/**
	 * Same as the four-argument form, but also passes a reason to the DAO.
	 */
	public void updStatusByWait(String instId, String nodeId, String status, String auditor, String reason) {
		bpmApproveDao.updStatusByWait(instId, nodeId, status, auditor, reason);
	}

	/** 审批记录归档到历史表 */
	public void archiveHistory(String instId) {
		bpmApproveDao.archiveHistory(instId);
	}

	public void delByInstId(String instId) {
		bpmApproveDao.delByInstId(instId);
	}
}
