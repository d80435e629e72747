package com.lc.ibps.org.service;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.stereotype.Service;

/**
 * 参与者实体服务（替身：按组织表回答，本模块调用而不拥有的组织服务）
 */
@Service
public class DefaultPartyEntityService implements IPartyEntityService {
	@Resource
	private SqlSessionTemplate sqlSessionTemplate;

	@Override
	public String getByIdJson(String id) {
		PartyEntityPo po = getById(id);
		return po == null || PartyType.GROUP.getValue().equals(po.getPartyType()) ? "" : DefaultPartyUserService.toJson(po);
	}

	@Override
	public PartyEntityPo getById(String id) {
		return sqlSessionTemplate.selectOne(DefaultPartyUserService.NS + "getEntity", id);
	}
}
