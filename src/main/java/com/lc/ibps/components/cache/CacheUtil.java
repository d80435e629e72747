package com.lc.ibps.components.cache;

import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.base.core.util.AppUtil;

/**
 * 缓存工具
 */
public class CacheUtil {

	/** 过期秒数，取配置cache.expire */
	public static int getExpire() {
		return Integer.parseInt(AppUtil.getProperty("cache.expire", "3600"));
	}

	/**
	 * 清除缓存
	 * 
	 * @param fuzzy true按前缀，false按键
	 * @param key 未加前缀的键
	 */
	public static void cleanCache(boolean fuzzy, String key) {
		ICache<?> cache = AppUtil.getBean(ICache.class);
		String defKey = AppUtil.getBean(ICacheKeyGenerator.class).generate(key).getDefKey();
		if (fuzzy) {
			cache.delByPrefix(defKey);
		} else {
			cache.delByKey(defKey);
		}
	}
}
