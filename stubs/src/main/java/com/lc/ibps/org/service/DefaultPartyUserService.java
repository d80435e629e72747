package com.lc.ibps.org.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.service.IPartyUserService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.stereotype.Service;

/**
 * 用户服务（替身：按组织表回答，本模块调用而不拥有的组织服务）
 */
@Service("userService")
public class DefaultPartyUserService implements IPartyUserService {
	static final String NS = "com.lc.ibps.org.party.";
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Resource
	private SqlSessionTemplate sqlSessionTemplate;

	@Override
	public String findByPartyRelationJson(String partyAlias, String partyType, String relationKey) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("alias", partyAlias);
		params.put("partyType", partyType);
		params.put("relType", relationKey);
		return toJson(sqlSessionTemplate.selectList(NS + "findUserByPartyRelation", params));
	}

	@Override
	public String findByPartyJson(String partyId, String partyType) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("partyId", partyId);
		params.put("partyType", partyType);
		params.put("relType", PartyRelType.MEMBER.key());
		return toJson(sqlSessionTemplate.selectList(NS + "findUserByParty", params));
	}

	@Override
	public String getByIdJson(String userId) {
		Object user = sqlSessionTemplate.selectOne(NS + "getUser", userId);
		return user == null ? "" : toJson(user);
	}

	static String toJson(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
