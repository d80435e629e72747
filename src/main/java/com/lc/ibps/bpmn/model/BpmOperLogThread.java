/*
 * Saves one operation log when run, so it can be handed to an executor. The DAO bean is looked up
 * inside run, on whichever thread runs it.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

/** 异步保存流程操作日志（运行时读取日志对象） */
public class BpmOperLogThread implements Runnable {
	private final BpmOperLogPo log;

	public BpmOperLogThread(BpmOperLogPo log) {
		this.log = log;
	}

	@Override
	public void run() {
		AppUtil.getBean(BpmOperLogDao.class).create(log);
	}
}
