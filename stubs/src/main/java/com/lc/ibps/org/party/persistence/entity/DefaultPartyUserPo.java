package com.lc.ibps.org.party.persistence.entity;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户（替身：组织服务的数据）
 */
public class DefaultPartyUserPo implements User {
	static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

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
		if (json == null || json.isEmpty()) {
			return new ArrayList<DefaultPartyUserPo>();
		}
		try {
			return new ArrayList<DefaultPartyUserPo>(Arrays.asList(MAPPER.readValue(json, DefaultPartyUserPo[].class)));
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** JSON转用户，空则null */
	public static DefaultPartyUserPo fromJsonString2(String json) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			return MAPPER.readValue(json, DefaultPartyUserPo.class);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
