package com.lc.ibps.components.jms;

/**
 * 消息发送
 */
public interface IJmsProducer {
	void sendToQueue(Object message);
}
