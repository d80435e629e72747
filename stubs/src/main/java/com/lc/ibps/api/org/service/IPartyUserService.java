package com.lc.ibps.api.org.service;

/**
 * 用户服务（替身：本模块调用而不拥有的组织服务）
 */
public interface IPartyUserService {
	/** 与别名所指参与者有该关系的用户，JSON数组，元素含userId */
	String findByPartyRelationJson(String partyAlias, String partyType, String relationKey);

	/** 参与者（组织、岗位、角色）的成员用户，JSON数组 */
	String findByPartyJson(String partyId, String partyType);

	String getByIdJson(String userId);
}
