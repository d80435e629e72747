/*
 * Domain object for sign-task votes. vote stamps the voter and the current time on the data and
 * saves it through create. delByInst removes votes by instance.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 会签投票 */
@Service
@Scope("prototype")
public class BpmTaskSign extends AbstractDomain<String, BpmTaskSignPo> {
	@Resource
	private BpmTaskSignDao bpmTaskSignDao;

	@Override
	protected void init() {
		setDao(bpmTaskSignDao);
	}

	/** 记录投票人并保存 */
	public void vote(String curUserId) {
		getData().setVoter(curUserId);
		// The time is taken when vote runs; any time already on the data is overwritten.
		getData().setVoteTime(new Date());
		create();
	}

	public void delByInst(List<String> instIds) {
		bpmTaskSignDao.delByInst(instIds);
	}
}
