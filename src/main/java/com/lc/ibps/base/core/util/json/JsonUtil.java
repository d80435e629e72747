/*
 * JSON helpers: an emptiness test for json-lib objects, and Jackson binding of a string into a
 * class.
 */
package com.lc.ibps.base.core.util.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.exception.BaseException;

import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

/**
 * JSON工具
 */
public class JsonUtil {
	/**
	 * Unknown JSON fields are ignored instead of failing the binding.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static boolean isEmpty(JSONObject json) {
		return json == null || json.isNullObject() || json.isEmpty() || JSONNull.getInstance().equals(json);
	}

	/**
	 * JSON转对象
	 */
	public static <T> T getDTO(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			// Any parse or binding failure surfaces as BaseException carrying only the original
			// message.
			throw new BaseException(e.getMessage());
		}
	}
}
