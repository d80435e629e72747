/*
 * Plain holder for a party's id, name, alias and type.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 参与者实体（替身：组织服务的数据）
 */
public class PartyEntityPo {
	private String id;
	private String name;
	private String alias;
	private String partyType;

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

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}
}
