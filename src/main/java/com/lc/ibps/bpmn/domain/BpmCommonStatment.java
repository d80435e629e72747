package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentDao;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 常用语 */
@Service
@Scope("prototype")
public class BpmCommonStatment extends AbstractDomain<String, BpmCommonStatmentPo> {
	@Resource
	private BpmCommonStatmentDao bpmCommonStatmentDao;
	@Resource
	private BpmCommonStatmentQueryDao bpmCommonStatmentQueryDao;

	@Override
	protected void init() {
		setDao(bpmCommonStatmentDao);
	}

	/** 取消用户在该动作下的其他默认常用语 */
	public void cancelOtherDefault(String action, String createBy) {
		bpmCommonStatmentDao.cancelOtherDefault(action, createBy);
	}

	/** 已有常用语使用次数加一，否则新建（次数1，非默认）；意见为空不记录 */
	public void updataTimes(String approvedIdeas, String userId, String approvedResult) {
		if (StringUtil.isEmpty(approvedIdeas)) {
			return;
		}
		List<BpmCommonStatmentPo> list = bpmCommonStatmentQueryDao.findByParams(approvedResult, userId, approvedIdeas, null);
		BpmCommonStatmentPo po;
		if (BeanUtils.isNotEmpty(list)) {
			po = list.get(0);
			po.setTimes(po.getTimes() + 1);
		} else {
			po = new BpmCommonStatmentPo();
			po.setAction(approvedResult);
			po.setCreateBy(userId);
			po.setValue(approvedIdeas);
			po.setIsDefault("N");
			po.setTimes(1);
		}
		setData(po);
		save();
	}
}
