/*
 * Hands a task to the context's Executor bean after setting the pool thread's priority.
 */
package com.lc.ibps.base.core.util;

import java.util.concurrent.Executor;

/**
 * 异步执行工具，线程池为上下文中的Executor
 */
public class ThreadUtil {

	/**
	 * 在线程池中执行任务
	 * 
	 * @param priority 线程优先级
	 * @param task
	 */
	public static void execute(int priority, Runnable task) {
		AppUtil.getBean(Executor.class).execute(() -> {
			// Thread.setPriority throws for values outside 1 to 10, and that happens on the pool
			// thread, so the task never runs.
			Thread.currentThread().setPriority(priority);
			task.run();
		});
	}
}
