package com.lc.ibps.components.cache;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;

import org.springframework.stereotype.Component;

/**
 * 缓存键生成：加上应用前缀
 */
@Component("cacheKeyGenerator")
public class CacheKeyGenerator implements ICacheKeyGenerator {
	private static final String PREFIX = "ibps:";

	@Override
	public CacheKey generate(String key) {
		return new CacheKey(PREFIX + key);
	}
}
