package com.lc.ibps.api.bo.service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.vo.BoResultVo;

/**
 * 业务数据服务（替身：本模块调用而不拥有的业务对象服务）
 */
public interface IBoInstanceService {
	IDataObject createDataObject(String boDefKey, Integer version, String boJson);

	/** 已存的业务数据，无则null */
	IDataObject getDataObject(String boDefKey, String id);

	void mergerDataObject(IDataObject data, String boJson);

	/** @param saveOption table|instance */
	BoResultVo save(String saveOption, IDataObject data);
}
