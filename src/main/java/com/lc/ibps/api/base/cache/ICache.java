package com.lc.ibps.api.base.cache;

/**
 * 缓存
 */
public interface ICache<T> {
	/**
	 * Lookup is by exact key; expiry seconds are set per entry through add.
	 */
	T getByKey(String key);

	/** @param expire 过期秒数 */
	void add(String key, T value, int expire);

	void delByKey(String key);

	/** 按前缀删除 */
	void delByPrefix(String prefix);
}
