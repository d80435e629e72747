/*
 * Jackson helpers that parse a string as a tree and treat null or unparseable input as absent.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson工具
 */
public class JacksonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private static JsonNode read(String json) {
		if (json == null) {
			return null;
		}
		try {
			// Parse errors are swallowed and reported as null, so callers cannot tell bad JSON
			// from null input.
			return MAPPER.readTree(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isJsonObject(String json) {
		JsonNode node = read(json);
		return node != null && node.isObject();
	}

	public static String getString(String json, String key) {
		JsonNode node = read(json);
		if (node == null || !node.hasNonNull(key)) {
			return null;
		}
		// Non-text values are rendered as text, so the number 3 becomes "3".
		return node.get(key).asText();
	}

	public static boolean isNotEmpty(Object o) {
		return BeanUtils.isNotEmpty(o);
	}
}
