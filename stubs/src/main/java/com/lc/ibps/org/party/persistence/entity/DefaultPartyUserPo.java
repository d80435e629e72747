/*
 * Holds a user's id and full name; empty JSON gives an empty list or null.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户（替身：组织服务的数据）
 */
public class DefaultPartyUserPo implements User {
	private String id;
	private String fullname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	/** JSON数组转用户列表 */
	public static List<DefaultPartyUserPo> fromJsonArrayString2(String json) {
		return StringUtil.isEmpty(json) ? new ArrayList<DefaultPartyUserPo>() : Arrays.asList(JsonUtil.getDTO(json, DefaultPartyUserPo[].class));
	}

	/** JSON转用户，空则null */
	public static DefaultPartyUserPo fromJsonString2(String json) {
		return StringUtil.isEmpty(json) ? null : JsonUtil.getDTO(json, DefaultPartyUserPo.class);
	}
}
