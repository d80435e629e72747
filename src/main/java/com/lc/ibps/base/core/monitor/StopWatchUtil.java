/*
 * Logs, per thread, how long the previous step under a group and name took, at the moment the next
 * step begins.
 */
package com.lc.ibps.base.core.monitor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按线程记录各步骤耗时
 */
public class StopWatchUtil {
	private static final Logger logger = LoggerFactory.getLogger(StopWatchUtil.class);
	// 组.名 -> {当前步骤, 开始毫秒}
	private static final ThreadLocal<Map<String, Object[]>> STEPS = ThreadLocal.withInitial(HashMap::new);

	/**
	 * 结束当前步骤并开始新步骤
	 */
	public static void stopAndStartNew(String group, String name, String step) {
		long now = System.currentTimeMillis();
		// put returns the entry it replaced, so the first call for a key only starts timing; a
		// step started at 1000 and replaced at 1250 logs 250ms at debug level.
		Object[] last = STEPS.get().put(group + "." + name, new Object[] { step, now });
		if (last != null) {
			logger.debug("{} {}ms", last[0], now - (Long) last[1]);
		}
	}
}
