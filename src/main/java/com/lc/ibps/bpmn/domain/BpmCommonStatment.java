/*
 * Domain object for common phrases. Besides base CRUD, it clears a user's other defaults for an
 * action and forwards usage counting to the common phrase service.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 常用语 */
@Service
@Scope("prototype")
public class BpmCommonStatment extends AbstractDomain<String, BpmCommonStatmentPo> {
	@Resource
	private BpmCommonStatmentDao bpmCommonStatmentDao;

	@Override
	protected void init() {
		setDao(bpmCommonStatmentDao);
	}

	/** 取消用户在该动作下的其他默认常用语 */
	public void cancelOtherDefault(String action, String createBy) {
		bpmCommonStatmentDao.cancelOtherDefault(action, createBy);
	}

	/** 常用语使用次数加一（由常用语服务记录）；意见为空不记录 */
	public void updataTimes(String approvedIdeas, String userId, String approvedResult) {
		// The check comes first, so the service bean is looked up from the application context
		// only when there is an opinion to count, and that lookup repeats on each call.
		if (StringUtil.isNotEmpty(approvedIdeas)) {
			AppUtil.getBean(BpmCommonStatmentService.class).updataTimes(approvedIdeas, userId, approvedResult);
		}
	}
}
