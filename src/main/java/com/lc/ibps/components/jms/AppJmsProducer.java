package com.lc.ibps.components.jms;

import javax.annotation.Resource;

/**
 * 单节点无消息中间件：消息直接交给进程内的消费者
 */
public class AppJmsProducer implements IJmsProducer {
	@Resource
	private AppJmsCacheConsumer appJmsCacheConsumer;

	@Override
	public void sendToQueue(Object message) {
		appJmsCacheConsumer.onMessage(message);
	}
}
