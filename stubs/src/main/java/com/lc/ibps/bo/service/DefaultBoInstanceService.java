package com.lc.ibps.bo.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.api.bo.vo.BoResultVo;
import com.lc.ibps.api.bo.vo.SubDataVo;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bo.model.DefaultDataObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.stereotype.Service;

/**
 * 业务数据服务：表单数据作为JSON行存于IBPS_BO_DATA，两种保存方式同样处理（替身：本模块调用而不拥有的业务对象服务）
 */
@Service
public class DefaultBoInstanceService implements IBoInstanceService {
	private static final String NS = "com.lc.ibps.bo.";

	@Resource
	private SqlSessionTemplate sqlSessionTemplate;

	@Override
	public IDataObject createDataObject(String boDefKey, Integer version, String boJson) {
		return new DefaultDataObject(null, boDefKey, boJson);
	}

	@Override
	public IDataObject getDataObject(String boDefKey, String id) {
		String data = sqlSessionTemplate.selectOne(NS + "getData", new DefaultDataObject(id, boDefKey, null));
		return data == null ? null : new DefaultDataObject(id, boDefKey, data);
	}

	@Override
	public void mergerDataObject(IDataObject data, String boJson) {
		data.setData(read(data.getData()).setAll(read(boJson)).toString());
	}

	@Override
	public BoResultVo save(String saveOption, IDataObject data) {
		String key = data.getIboDef().getCode();
		IDataObject old = StringUtil.isEmpty(data.getId()) ? null : getDataObject(key, data.getId());
		if (StringUtil.isEmpty(data.getId())) {
			data.setId(UniqueIdUtil.getId());
		}
		ObjectNode node = read(data.getData());
		Map<String, Set<String>> now = subIds(node), before = subIds(read(old == null ? null : old.getData()));
		BoResultVo result = new BoResultVo(old == null ? "add" : "upd", data.getId(), key);
		diff(now, before, "add", key, result.getSubDataList());
		diff(before, now, "del", key, result.getSubDataList());
		data.setData(node.toString());
		sqlSessionTemplate.insert(NS + (old == null ? "create" : "update"), data);
		return result;
	}

	// 数组字段为子表：字段 -> 行id，无id的行补上id
	private static Map<String, Set<String>> subIds(ObjectNode node) {
		Map<String, Set<String>> map = new LinkedHashMap<String, Set<String>>();
		for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> field = it.next();
			if (field.getValue().isArray()) {
				Set<String> ids = new LinkedHashSet<String>();
				for (JsonNode row : field.getValue()) {
					if (row.isObject()) {
						if (row.path("id").asText("").isEmpty()) {
							((ObjectNode) row).put("id", UniqueIdUtil.getId());
						}
						ids.add(row.get("id").asText());
					}
				}
				map.put(field.getKey(), ids);
			}
		}
		return map;
	}

	private static void diff(Map<String, Set<String>> a, Map<String, Set<String>> b, String action, String key, List<SubDataVo> out) {
		for (Map.Entry<String, Set<String>> e : a.entrySet()) {
			for (String pk : e.getValue()) {
				if (!b.containsKey(e.getKey()) || !b.get(e.getKey()).contains(pk)) {
					out.add(new SubDataVo(action, pk, key + "_" + e.getKey()));
				}
			}
		}
	}

	private static ObjectNode read(String json) {
		return StringUtil.isEmpty(json) ? JsonNodeFactory.instance.objectNode() : JsonUtil.getDTO(json, ObjectNode.class);
	}
}
