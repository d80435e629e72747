package com.lc.ibps.base.core.monitor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StopWatch;

/**
 * 按线程记录各步骤耗时
 */
public class StopWatchUtil {
	private static final Logger logger = LoggerFactory.getLogger(StopWatchUtil.class);
	private static final ThreadLocal<Map<String, StopWatch>> WATCHES = ThreadLocal.withInitial(HashMap::new);

	/**
	 * 结束当前步骤并开始新步骤
	 */
	public static void stopAndStartNew(String group, String name, String step) {
		StopWatch watch = WATCHES.get().computeIfAbsent(group + "." + name, StopWatch::new);
		if (watch.isRunning()) {
			watch.stop();
			logger.debug("{} {}ms", watch.getLastTaskName(), watch.getLastTaskTimeMillis());
		}
		watch.start(step);
	}
}
