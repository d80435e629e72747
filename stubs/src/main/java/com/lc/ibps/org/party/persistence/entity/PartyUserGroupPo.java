/*
 * Holds a group member's user id and name.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 用户组成员（替身：组织服务的数据）
 */
public class PartyUserGroupPo {
	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
