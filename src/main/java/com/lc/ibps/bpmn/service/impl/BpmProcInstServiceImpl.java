package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.springframework.stereotype.Service;

/** 流程实例服务：挂起、恢复引擎实例并同步实例状态 */
@Service
public class BpmProcInstServiceImpl implements BpmProcInstService {
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	@Resource
	private BpmInstDao bpmInstDao;
	@Resource
	private RuntimeService runtimeService;

	@Override
	public IBpmProcInst getProcInst(String instId) {
		return bpmInstQueryDao.get(instId);
	}

	@Override
	public IBpmProcInst getProcInstByBpmnInst(String bpmnInstId) {
		return bpmInstQueryDao.getByInstId(bpmnInstId);
	}

	@Override
	public boolean isSuspendByInst(String instId) {
		BpmInstPo po = bpmInstQueryDao.get(instId);
		return po != null && ProcInstStatus.STATUS_SUSPEND.getKey().equals(po.getStatus());
	}

	@Override
	public void suspendProcInst(String bpmnInstId) {
		runtimeService.suspendProcessInstanceById(bpmnInstId);
		bpmInstDao.updateStatusByBpmnInstanceId(bpmnInstId, ProcInstStatus.STATUS_SUSPEND.getKey(), ContextUtil.getCurrentUserId(), null);
	}

	@Override
	public void recoverProcInst(String bpmnInstId) {
		runtimeService.activateProcessInstanceById(bpmnInstId);
		bpmInstDao.updateStatusByBpmnInstanceId(bpmnInstId, ProcInstStatus.STATUS_RUNNING.getKey(), ContextUtil.getCurrentUserId(), null);
	}
}
