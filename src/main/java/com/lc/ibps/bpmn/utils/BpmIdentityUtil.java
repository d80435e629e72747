package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

/** 执行人工具 */
public class BpmIdentityUtil {

	/** 代理：委托人用户ID -> 代理人列表（按流程定义KEY的代理设置） */
	public static Map<String, List<BpmIdentity>> buildAgentIdentityMap(List<BpmIdentity> executors, String procDefKey, Map<String, Object> variables) {
		Map<String, List<BpmIdentity>> agentMap = new HashMap<String, List<BpmIdentity>>();
		if (BeanUtils.isEmpty(executors)) {
			return agentMap;
		}
		List<BpmAgentPo> agents = AppUtil.getBean(BpmAgentRepository.class).findByProcDefKey(procDefKey);
		for (BpmIdentity executor : executors) {
			if (!PartyUtil.PARTY_USER.equals(executor.getType())) {
				continue;
			}
			for (BpmAgentPo agent : agents) {
				if (executor.getId().equals(agent.getDelegatorId())) {
					agentMap.computeIfAbsent(executor.getId(), k -> new ArrayList<BpmIdentity>()).add(new DefaultBpmIdentity(agent.getAgentId(), null, PartyUtil.PARTY_USER));
				}
			}
		}
		return agentMap;
	}

	/** 所有代理人 */
	public static List<BpmIdentity> buildAgentIdentityList(List<BpmIdentity> executors, String procDefKey, Map<String, Object> variables) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		for (List<BpmIdentity> agents : buildAgentIdentityMap(executors, procDefKey, variables).values()) {
			list.addAll(agents);
		}
		return list;
	}

	/** 限定执行人JSON数组：[{id,name,type}] */
	public static String buildQualfiedExecutorsJsonArrStr(List<BpmIdentity> executors) {
		JSONArray arr = new JSONArray();
		for (BpmIdentity executor : executors) {
			arr.add(PartyUtil.toJson(executor.getId(), executor.getName(), executor.getType()));
		}
		return arr.toString();
	}
}
