/*
 * Domain object linking a process instance to business data. delByBusKey reads the business key
 * and form identifier from the current data, so the data must be set before the call.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 流程实例与业务数据关联 */
@Service
@Scope("prototype")
public class BpmBusRel extends AbstractDomain<String, BpmBusRelPo> {
	@Resource
	private BpmBusRelDao bpmBusRelDao;

	@Override
	protected void init() {
		setDao(bpmBusRelDao);
	}

	/** 按业务主键与表单标识删除关联；业务主键只存为字符串，isNumber不区分 */
	public void delByBusKey(boolean isNumber) {
		bpmBusRelDao.delByBusKey(getData().getBusinesskey(), getData().getFormIdentify());
	}
}
