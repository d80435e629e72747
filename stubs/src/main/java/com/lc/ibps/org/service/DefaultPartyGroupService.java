package com.lc.ibps.org.service;

import com.lc.ibps.api.org.service.IPartyGroupService;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.stereotype.Service;

/**
 * 用户组服务（替身：按组织表回答，本模块调用而不拥有的组织服务）
 */
@Service
public class DefaultPartyGroupService implements IPartyGroupService {
	@Resource
	private SqlSessionTemplate sqlSessionTemplate;

	// 用户组及其成员，无此组则空串
	@Override
	public String loadCascade(String groupId) {
		PartyGroupPo group = sqlSessionTemplate.selectOne(DefaultPartyUserService.NS + "getGroup", groupId);
		if (group == null) {
			return "";
		}
		group.setPartyUserGroupPoList(sqlSessionTemplate.selectList(DefaultPartyUserService.NS + "findGroupUser", groupId));
		return DefaultPartyUserService.toJson(group);
	}
}
