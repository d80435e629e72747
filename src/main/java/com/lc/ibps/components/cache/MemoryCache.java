package com.lc.ibps.components.cache;

import com.lc.ibps.api.base.cache.ICache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存，按秒过期
 */
public class MemoryCache<T> implements ICache<T> {
	private final Map<String, Object[]> store = new ConcurrentHashMap<String, Object[]>();

	@SuppressWarnings("unchecked")
	@Override
	public T getByKey(String key) {
		Object[] entry = store.get(key);
		if (entry == null || (Long) entry[1] < System.currentTimeMillis()) {
			store.remove(key, entry);
			return null;
		}
		return (T) entry[0];
	}

	@Override
	public void add(String key, T value, int expire) {
		if (value == null) {
			store.remove(key);
		} else {
			store.put(key, new Object[] { value, System.currentTimeMillis() + expire * 1000L });
		}
	}

	@Override
	public void delByKey(String key) {
		store.remove(key);
	}

	@Override
	public void delByPrefix(String prefix) {
		store.keySet().removeIf(key -> key.startsWith(prefix));
	}
}
