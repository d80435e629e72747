package com.lc.ibps.components.jms.model;

import java.io.Serializable;

/**
 * 缓存清除消息
 */
public class AppJmsCacheVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** true按前缀清除，false按键 */
	private final boolean fuzzy;
	private final String key;

	public AppJmsCacheVo(boolean fuzzy, String key) {
		this.fuzzy = fuzzy;
		this.key = key;
	}

	public boolean isFuzzy() {
		return fuzzy;
	}

	public String getKey() {
		return key;
	}
}
