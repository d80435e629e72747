/*
 * Holds a group's id, name and member list; empty JSON gives null.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户组（替身：组织服务的数据）
 */
public class PartyGroupPo {
	private String id;
	private String name;
	private List<PartyUserGroupPo> partyUserGroupPoList = new ArrayList<PartyUserGroupPo>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PartyUserGroupPo> getPartyUserGroupPoList() {
		return partyUserGroupPoList;
	}

	public void setPartyUserGroupPoList(List<PartyUserGroupPo> partyUserGroupPoList) {
		this.partyUserGroupPoList = partyUserGroupPoList;
	}

	/** JSON转用户组，空则null */
	public static PartyGroupPo fromJsonString(String json) {
		return StringUtil.isEmpty(json) ? null : JsonUtil.getDTO(json, PartyGroupPo.class);
	}
}
