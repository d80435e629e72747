package com.lc.ibps.api.org.service;

import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 参与者实体服务（替身：本模块调用而不拥有的组织服务）
 */
public interface IPartyEntityService {
	/** 参与者JSON（用户、组织、岗位、角色；不含用户组），无则空串 */
	String getByIdJson(String id);

	PartyEntityPo getById(String id);
}
