package com.lc.ibps.api.org.service;

/**
 * 用户组服务（替身：本模块调用而不拥有的组织服务）
 */
public interface IPartyGroupService {
	/** 用户组及其成员的JSON */
	String loadCascade(String groupId);
}
