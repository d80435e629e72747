package com.lc.ibps.components.jms;

import com.lc.ibps.components.cache.CacheUtil;
import com.lc.ibps.components.jms.model.AppJmsCacheVo;

/**
 * 缓存消息消费者：清除消息所指的缓存（fuzzy为按前缀）
 */
public class AppJmsCacheConsumer {

	public void onMessage(Object message) {
		if (message instanceof AppJmsCacheVo) {
			AppJmsCacheVo vo = (AppJmsCacheVo) message;
			CacheUtil.cleanCache(vo.isFuzzy(), vo.getKey());
		}
	}
}
