package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import net.sf.json.JSONObject;

/** 参与者工具 */
public class PartyUtil {
	public static final String PARTY_USER = "employee";

	/** 单个参与者的JSON：{id,name,type} */
	public static String getPartyStr(String partyId, String partyType) {
		return toJson(partyId, null, partyType).toString();
	}

	/** 名称为空的用户按ID查姓名 */
	static JSONObject toJson(String id, String name, String type) {
		if (name == null && PARTY_USER.equals(type) && StringUtil.isNotEmpty(id)) {
			User user = DefaultPartyUserPo.fromJsonString2(AppUtil.getBean(IPartyUserService.class).getByIdJson(id));
			name = user == null ? null : user.getFullname();
		}
		JSONObject json = new JSONObject();
		json.put("id", id == null ? "" : id);
		json.put("name", name == null ? "" : name);
		json.put("type", type);
		return json;
	}
}
