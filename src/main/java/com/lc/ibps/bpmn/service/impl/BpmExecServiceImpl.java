package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.domain.BpmExec;

import org.springframework.stereotype.Service;

@Service
public class BpmExecServiceImpl implements BpmExecService {

	/** BpmExec第三个参数为退回模式，节点与当前用户不传入 */
	@Override
	public void popToStart(String instId, String nodeId, String backHandMode, String curUserId) {
		AppUtil.getBean(BpmExec.class).popToStart(instId, nodeId, backHandMode, null);
	}
}
